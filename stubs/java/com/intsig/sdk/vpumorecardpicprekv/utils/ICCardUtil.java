/*
 * Stand-in for the Intsig card-recognition SDK's ICCardUtil (closed SDK with a native OCR engine,
 * not served by a registry). It keeps the licence key it is initialised with; there is no engine
 * behind it, so every recognition answers onFail.
 */
package com.intsig.sdk.vpumorecardpicprekv.utils;

import android.content.Context;

public class ICCardUtil {

    private static volatile String appKey;

    /** Recognition result: the card's fields as JSON, or why there are none. */
    public interface OnRecognizeListener {
        void onSuccess(String cardJson);

        void onFail(String message);
    }

    public static void initICCardRecognizer(Context context, String key) {
        appKey = key;
    }

    /** Recognises a card photographed from the given screen. */
    public static void recognizeCard(Context context, OnRecognizeListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            listener.onFail("card recognizer is not initialised");
        } else {
            listener.onFail("card recognizer is not available in this build");
        }
    }
}
