package com.jaltatec.cscec.bridgehandler;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.landalin.cscecstudy.dialog.CscecVoiceDialog;
import com.lb.webcore.handler.ChainBridgeHandler;
import com.lb.webcore.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page voice input: opens CscecVoiceDialog and answers the page with
 * {"code":"0","text":...,"audioPath":...}, or code "-1" with empty text when the dialog is closed.
 * Takes the call only on a screen that can show the dialog.
 */
public class CSVoiceRecognitioneHandler implements ChainBridgeHandler {

    @Override
    public boolean handler(Context context, String data, CallBackFunction function) {
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        // A call gets one answer, the first: closing the dialog stops the recogniser, which then
        // reports its end as a result too.
        CallBackFunction once = new CallBackFunction() {
            private boolean answered;

            @Override
            public void onCallBack(String answer) {
                if (!answered) {
                    answered = true;
                    function.onCallBack(answer);
                }
            }
        };
        CscecVoiceDialog dialog = new CscecVoiceDialog.Builder()
                .setOnClickListener(new CscecVoiceDialog.OnClickListener() {
                    @Override
                    public void cancel(CscecVoiceDialog dialog) {
                        once.onCallBack(answer("-1", "", null));
                        dialog.dismiss();
                    }

                    @Override
                    public void submit(CscecVoiceDialog dialog, String result, String audio) {
                        once.onCallBack(answer("0", result, audio));
                    }
                })
                .builder();
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "CSVoiceRecognition");
        return true;
    }

    private static String answer(String code, String text, String audioPath) {
        try {
            return new JSONObject().put("code", code).put("text", text)
                    .put("audioPath", audioPath == null ? "" : audioPath).toString();
        } catch (JSONException e) {
            return "{\"code\":\"-1\"}";
        }
    }
}
