package com.pf.devops.common;

import android.content.Context;

import com.pf.utilcode.util.MetaDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the devops SDK (crash upload, network trace). The crash server's address comes
 * from the setting or the application's manifest meta-data META_SERVER_URL; the user ids set through the
 * with* methods go with every upload in getCommonRequestHeader().
 */
public class OSPMobileSdk {

    public static final OSPMobileSdk INSTANCE = new OSPMobileSdk();

    public static final String META_SERVER_URL = "OSP_SERVER_URL";

    private static boolean debug;
    private static int logLevel;
    private static String serverUrl = "";
    private static String appId = "";
    private static String pushToken = "";
    private static String imUserId = "";
    private static String userId = "";

    private OSPMobileSdk() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void withPushToken(String token) {
        pushToken = token;
    }

    public static void withIMUserId(String id) {
        imUserId = id;
    }

    public static void withUserId(String id) {
        userId = id;
    }

    /**
     * Reads the server address from the setting OSP_SERVER_URL, then from the manifest meta-data
     * of that name, which wins when present. Without either the address stays "".
     */
    public void preInitWithMetaData(Context context) {
        appId = context.getPackageName();
        serverUrl = com.jaltatec.constant.EnvironmentVariable.getProperty(META_SERVER_URL, serverUrl);
        String metaServerUrl = MetaDataUtils.getMetaDataInApp(META_SERVER_URL);
        if (!metaServerUrl.isEmpty()) {
            serverUrl = metaServerUrl;
        }
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public static Map<String, String> getCommonRequestHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("appId", appId);
        header.put("platform", "android");
        header.put("userId", userId);
        header.put("imUserId", imUserId);
        header.put("pushToken", pushToken);
        return header;
    }
}
