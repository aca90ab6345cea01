/*
 * Drives the app's two voice dialogs on a host activity with microphone permission granted. Voice
 * input opened by a page goes through the bridge handler, which shows the dialog under a fixed tag
 * and replies to the page as JSON with a code, the text and an audio path. Other tests check that
 * both dialogs are restored when the activity is re-created and that the speech dialog submits
 * empty text once its start timeout passes.
 */
package com.landalin.cscecstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvolia.iflylib.SpeechVoiceDialog;
import com.iflytek.cloud.SpeechRecognizer;
import com.jaltatec.cscec.bridgehandler.CSVoiceRecognitioneHandler;
import com.landalin.cscecstudy.activity.CStudyDownloadListActivity;
import com.landalin.cscecstudy.dialog.CscecVoiceDialog;
import com.landalin.mobilestudy.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceDialogsTest {

    private FragmentActivity activity;

    @Before
    public void grantMicrophone() {
        // The grant must come before the activity is built, so the dialogs find the permission
        // already held and never ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(CStudyDownloadListActivity.class).setup().get();
    }

    /** A page calls for voice input; its answers go to the list. */
    private CscecVoiceDialog openPageVoiceInput(List<String> answers) {
        // The handler takes the host, "{}" as its parameters and a callback that stores each
        // reply; it must accept the call, and the dialog it shows is looked up by tag below.
        assertTrue(new CSVoiceRecognitioneHandler().handler(activity, "{}", answers::add));
        shadowOf(Looper.getMainLooper()).idle();
        return (CscecVoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("CSVoiceRecognition");
    }

    /** A page's voice input: the words heard show, "done" answers the page with them and the audio path. */
    @Test
    public void pageVoiceInputAnswersWithTheRecognisedText() throws Exception {
        List<String> answers = new ArrayList<>();
        CscecVoiceDialog dialog = openPageVoiceInput(answers);

        // SpeechRecognizer.heard feeds the recogniser the given words as a result, which the
        // dialog must show in its hint text.
        SpeechRecognizer.heard("明天上午检查脚手架");
        assertEquals("明天上午检查脚手架", ((TextView) dialog.getView().findViewById(R.id.tv_text_hint)).getText().toString());
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reply is JSON: code "0" on success, the recognised text, and an audioPath to the
        // recorded .wav.
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("0", answer.getString("code"));
        assertEquals("明天上午检查脚手架", answer.getString("text"));
        assertTrue(answer.getString("audioPath").endsWith(".wav"));
        assertFalse(dialog.isAdded());
    }

    /** Closing the page's voice input answers the call once, with code "-1". */
    @Test
    public void closingThePageVoiceInputAnswersOnce() throws Exception {
        List<String> answers = new ArrayList<>();
        CscecVoiceDialog dialog = openPageVoiceInput(answers);
        dialog.getView().findViewById(R.id.iv_close).performClick();
        // Idling a full second runs any delayed callbacks, so a second reply sent after closing
        // would be caught by the size check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, answers.size());
        assertEquals("-1", new JSONObject(answers.get(0)).getString("code"));
    }

    /** Both voice dialogs come back when the screen is re-created while they show. */
    @Test
    public void voiceDialogsComeBackWhenTheScreenIsRecreated() {
        ActivityController<CStudyDownloadListActivity> screen = Robolectric.buildActivity(CStudyDownloadListActivity.class).setup();
        // Both dialogs are built with listeners that do nothing, since only their survival matters
        // here.
        new SpeechVoiceDialog.Builder().setOnClickListener((d, text, audioPath) -> { }).builder()
                .show(screen.get().getSupportFragmentManager(), "speech");
        new CscecVoiceDialog.Builder().setOnClickListener((d, text, audioPath) -> { }).builder()
                .show(screen.get().getSupportFragmentManager(), "cscec");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one; the fragment manager re-creates
        // shown dialogs from saved state, so each dialog class must be rebuildable that way and is
        // looked up again by its tag.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("speech") instanceof SpeechVoiceDialog);
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("cscec") instanceof CscecVoiceDialog);
    }

    /** Nothing heard within the start timeout: the dialog submits empty text and closes. */
    @Test
    public void speechDialogSubmitsEmptyTextWhenNothingIsHeard() {
        List<String> texts = new ArrayList<>();
        SpeechVoiceDialog dialog = new SpeechVoiceDialog.Builder()
                .setOnClickListener((d, text, audioPath) -> texts.add(text)).builder();
        dialog.show(activity.getSupportFragmentManager(), "speech");
        shadowOf(Looper.getMainLooper()).idle();
        // Right after showing, nothing has been submitted yet.
        assertTrue(texts.isEmpty());

        // Advancing the clock by 6000 ms passes the start timeout: the dialog then submits empty
        // text once and dismisses itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(List.of(""), texts);
        assertFalse(dialog.isAdded());
    }
}
