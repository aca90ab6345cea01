package com.ef.common.http.im;

import android.util.Log;

/**
 * Sets up the IM SDK at the app's start. The SDK's managers (com.ef.imsdklib) are not part of this
 * build yet, so nothing is connected.
 */
public class ImHelper {

    public static void initIMSDK() {
        Log.i("ImHelper", "IM SDK not set up");
    }
}
