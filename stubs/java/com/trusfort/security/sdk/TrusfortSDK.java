/*
 * Stand-in for the Trusfort 4A/IDaaS SDK (closed sign-in service, not served by a registry).
 * The sign-in service is not rebuilt: with no 4A server behind it, every token request answers
 * error(ERROR_NO_SERVICE, ...) and no token is ever kept. The codes -5004, 9001, 9063 and 9024
 * that XDLoginManager treats specially are never sent.
 */
package com.trusfort.security.sdk;

import android.content.Context;

import com.trusfort.security.sdk.callback.TrusfortCallBack;

public class TrusfortSDK {

    public static final int ERROR_NO_SERVICE = -1;

    private static final String NO_SERVICE_MESSAGE = "4A sign-in service is not available";

    private static final TrusfortSDK INSTANCE = new TrusfortSDK();

    private Context context;
    private String serverUrl;
    private String appId;

    public static void init(Context context, String url, String appId) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.serverUrl = url;
        INSTANCE.appId = appId;
    }

    public static TrusfortSDK getInstance() {
        return INSTANCE;
    }

    public void activeByEmployeenum(String employeeNum, String password, TrusfortCallBack<String> callBack) {
        callBack.error(ERROR_NO_SERVICE, NO_SERVICE_MESSAGE);
    }

    public void getUserToken(TrusfortCallBack<String> callBack) {
        callBack.error(ERROR_NO_SERVICE, NO_SERVICE_MESSAGE);
    }

    /** Clears the user's local sign-in data; the stand-in keeps none, so nothing is left over. */
    public void clearLoaclData() {
    }
}
