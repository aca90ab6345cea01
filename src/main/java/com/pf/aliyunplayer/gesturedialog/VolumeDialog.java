/*
 * Gesture popup for music volume. At construction it reads the current stream volume as a
 * percentage, and each updateVolume call shows a percentage, sets it as the image level and writes
 * the matching step to the music stream. getTargetVolume turns a drag distance into a new
 * percentage measured from the starting one and clamps it to 0 to 100.
 */
package com.pf.aliyunplayer.gesturedialog;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.pf.aliyunplayer.R;

/**
 * SwipeLayout的音量控制Dialog的初始化
 */

public class VolumeDialog extends BaseGestureDialog {

    private static final String TAG = VolumeDialog.class.getSimpleName();
    private AudioManager mAudioManager;
    private int initVolume = 0;
    public VolumeDialog(Activity context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Captured once, so every target from getTargetVolume is measured from the volume at the
        // moment the popup was created.
        initVolume = getCurrentVolume();
        mImageView.setImageResource(R.drawable.alivc_volume_img);
        updateVolume(initVolume);
    }

    //根据移动距离更改音量值
    public void updateVolume(int changenum) {
        mTextView.setText(changenum + "%");
        // The image level takes the same 0 to 100 percentage as the text.
        mImageView.setImageLevel(changenum);
        float mMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float mVoice = mMax / 100.0f;
        // Rounds to the nearest step, so the truncated percentage of getCurrentVolume maps back to
        // the same level. For example, with a max of 15, 46% gives 0.15 * 46 = 6.9, which becomes 7.
        int finalVolume = Math.round(mVoice * changenum);
        Log.e("updateVolume--->", finalVolume + "音量最大值--->" + mMax);
        // Flags of 0 change the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, finalVolume, 0);
    }

    //根据移动距离计算目标音量
    /**
     *
     * @param touchDlaltX 移动的像素点
     * @return 限制在0到100之间的目标音量
     */
    public int getTargetVolume(int touchDlaltX) {
        // A positive distance lowers the volume: with a start of 40, -30 gives 70 and 60 gives
        // -20, which is clamped to 0.
        int targetVolume = initVolume - touchDlaltX;
        if (targetVolume > 100) {
            targetVolume = 100;
        }
        if (targetVolume < 0) {
            targetVolume = 0;
        }
        return targetVolume;

    }

    //获取当前音量
    public int getCurrentVolume() {
        int curMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates toward zero: with a max of 15 and a volume of 7, 7 / 0.15 = 46.67 becomes 46.
        return (int) (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (curMaxVolume / 100.0f));
    }
}
