/*
 * Hands the page's card request to ICCardUtil and turns the listener's outcome into a single JSON
 * answer for the page.
 */
package com.jaltatec.cscec.bridgehandler;

import android.content.Context;

import com.intsig.sdk.vpumorecardpicprekv.utils.ICCardUtil;
import com.lb.webcore.jsbridge.core.BridgeHandler;
import com.lb.webcore.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page handler "ocrRecognizeCard": recognises a card with the Intsig recognizer started in
 * CSCECApplication.initOCR and answers {"code":"0","data":<card fields>} or
 * {"code":"-1","msg":<reason>}.
 */
public class CSOCRRecognizeCardHandler implements BridgeHandler {

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        ICCardUtil.recognizeCard(context, new ICCardUtil.OnRecognizeListener() {
            @Override
            public void onSuccess(String cardJson) {
                try {
                    function.onCallBack(new JSONObject().put("code", "0")
                            .put("data", new JSONObject(cardJson)).toString());
                } catch (JSONException e) {
                    // A card result that is not a JSON object is sent down the failure path, so
                    // the page still gets an answer, with code "-1".
                    onFail("unreadable card result");
                }
            }

            @Override
            public void onFail(String message) {
                try {
                    function.onCallBack(new JSONObject().put("code", "-1").put("msg", message).toString());
                } catch (JSONException e) {
                    // When even the failure object cannot be built, the page gets a bare code "-1"
                    // with no message.
                    function.onCallBack("{\"code\":\"-1\"}");
                }
            }
        });
    }
}
