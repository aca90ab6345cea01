/*
 * Stand-in for the Umeng common SDK's UMConfigure (closed analytics SDK, not served by a
 * registry). Nothing is reported anywhere: init only keeps what it is given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static Context appContext;
    private static int deviceType;
    private static String pushSecret;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int type, String secret) {
        appContext = context.getApplicationContext();
        deviceType = type;
        pushSecret = secret;
    }
}
