package com.landalin.invoiceocrlib.utils;

import android.content.Context;

/**
 * Registers the app's WeChat app id at start. The WeChat SDK is not on the class path and no
 * code of the app calls it, so the registration is only kept in a field.
 */
public class RegistWechatInfo {

    static String registeredAppId;

    public void getApi(Context context, String wxAppId) {
        registeredAppId = wxAppId;
    }
}
