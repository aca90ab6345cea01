/*
 * Checks the AliYun player's control view and its gesture dialogs under Robolectric. The first
 * test gives the control view a title and a duration/position pair, shows it, and reads back the
 * labels and seek bar; after a hide for the End reason, a later show must leave it gone. The
 * second test checks that building a VolumeDialog leaves the music volume as it was at every
 * level, that a target from getTargetVolume(200) brings it to 0, and how SeekDialog shows and
 * reports a position.
 */
package com.pf.aliyunplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.pf.aliyunplayer.gesturedialog.SeekDialog;
import com.pf.aliyunplayer.gesturedialog.VolumeDialog;
import com.pf.aliyunplayer.interfaces.ViewAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliYunPlayerControlViewTest {

    /**
     * Host for the views, built fresh before each test.
     */
    private Activity activity;

    @Before
    public void openAnActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void controlsShowTitleAndProgressAndStayHiddenAfterTheEnd() {
        AliYunPlayerControlView view = new AliYunPlayerControlView(activity);
        List<Boolean> visibility = new ArrayList<>();
        // Records each visibility value the listener reports, in order.
        view.setOnControlViewVisibilityListener(visibility::add);
        MediaInfo info = new MediaInfo();
        info.setTitle("安全交底");
        view.setmAliyunMediaInfo(info);

        // Worked example: 3_725_000 ms is 1 h 2 min 5 s, shown as /01:02:05, while 61_000 ms is 1
        // min 1 s, shown as 01:01 with no hour part; the seek bar takes the position in ms as it
        // is.
        view.updateProgressTxt(3_725_000, 61_000);
        view.show();

        assertEquals("安全交底", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("/01:02:05", ((TextView) view.findViewById(R.id.tv_large_duration)).getText().toString());
        assertEquals("01:01", ((TextView) view.findViewById(R.id.tv_large_position)).getText().toString());
        assertEquals(61_000, ((SeekBar) view.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(View.VISIBLE, view.getVisibility());

        // After a hide for the End reason, show is expected to keep the view GONE; the listener
        // sees exactly three calls, true from the first show and then two false.
        view.hide(ViewAction.HideType.End);
        view.show();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of(true, false, false), visibility);
    }

    @Test
    public void gestureDialogsKeepTheVolumeUntilMovedAndTellSeekDirection() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Each level from 1 to the stream's maximum is set with no flags, so a change can only
        // come from the dialog's constructor.
        for (int level = 1; level <= max; level++) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
            new VolumeDialog(activity);
            assertEquals("opening the dialog changed level " + level, level, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        VolumeDialog volume = new VolumeDialog(activity);
        // The target computed for 200 is expected to leave the stream at 0 once applied.
        volume.updateVolume(volume.getTargetVolume(200));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With 60_000 passed in, moving to 30_000 ms shows 00:30 and keeps 30_000 as the final
        // position.
        SeekDialog seek = new SeekDialog(activity, 60_000);
        seek.updatePosition(30_000);
        assertEquals("00:30", seek.getContentView().<TextView>findViewById(R.id.gesture_text).getText().toString());
        assertEquals(30_000, seek.getFinalPosition());
    }
}
