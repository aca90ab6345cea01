/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the page's "voiceRecognition" handler. The library has no recognizer of its own; it hands each
 * call to the chain the app adds, in the order added, and answers an error when no link takes it.
 */
package com.lb.webcore.handler;

import android.content.Context;

import com.lb.webcore.jsbridge.core.Bridge;
import com.lb.webcore.jsbridge.core.BridgeHandler;
import com.lb.webcore.jsbridge.core.CallBackFunction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoiceRecognitionHandler implements BridgeHandler {

    public static final String NAME = "voiceRecognition";

    private static VoiceRecognitionHandler instance;

    private final List<ChainBridgeHandler> chain = new CopyOnWriteArrayList<>();

    public static synchronized VoiceRecognitionHandler getInstance() {
        if (instance == null) {
            instance = new VoiceRecognitionHandler();
            Bridge.INSTANCE.registerHandler(NAME, instance);
        }
        return instance;
    }

    public void addChainBridgeHandler(ChainBridgeHandler handler) {
        chain.add(handler);
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        for (ChainBridgeHandler link : chain) {
            if (link.handler(context, data, function)) {
                return;
            }
        }
        function.onCallBack("{\"code\":\"-1\",\"msg\":\"no voice recognizer\"}");
    }
}
