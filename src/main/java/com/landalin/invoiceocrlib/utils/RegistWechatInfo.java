package com.landalin.invoiceocrlib.utils;

import android.content.Context;

/**
 * Stands where the app's WeChat app id is registered at start. The WeChat SDK is not on the class
 * path and no code of the app calls it, so nothing is registered.
 */
public class RegistWechatInfo {

    public void getApi(Context context, String wxAppId) {
    }
}
