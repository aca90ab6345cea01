/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility (closed SDK with a native engine, not
 * served by a registry). It keeps the parameter string ("appid=<id>") the app creates it with;
 * no speech engine is behind it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context, params);
        return utility;
    }
}
