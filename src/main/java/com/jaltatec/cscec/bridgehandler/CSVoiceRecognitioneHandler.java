package com.jaltatec.cscec.bridgehandler;

import android.content.Context;

import com.lb.webcore.handler.ChainBridgeHandler;
import com.lb.webcore.jsbridge.core.CallBackFunction;

/**
 * Page voice input. Its dialog (CscecVoiceDialog) is not in this build yet, so the call is left to
 * the rest of the chain, which answers the page that no recogniser took it.
 */
public class CSVoiceRecognitioneHandler implements ChainBridgeHandler {

    @Override
    public boolean handler(Context context, String data, CallBackFunction function) {
        return false;
    }
}
