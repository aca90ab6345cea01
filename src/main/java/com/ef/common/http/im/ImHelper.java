package com.ef.common.http.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.api.IMConnectManager;
import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.model.IMConfig;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.BaseDeviceUtils;

/**
 * Sets up the IM SDK at the app's start: the IM account of the login session goes into the SDK's
 * IMConfig, the managers start and the connection to the IM server comes up. Before a login there
 * is no IM account; the SDK then starts once an activity starts after the login.
 */
public class ImHelper {

    private static final String TAG = "ImHelper";

    public static void initIMSDK() {
        Application application = (Application) AppContext.getInstance().getApplicationContext();
        IMContext.getInstance().init(application);
        startForSession();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startForSession();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Starts the SDK for the session's IM account, unless it already runs for that account. */
    private static synchronized void startForSession() {
        String imUserId = EnvironmentVariable.getChatUserId("");
        String imPassword = EnvironmentVariable.getChatPassword("");
        if (TextUtils.isEmpty(imUserId) || "0".equals(imUserId) || TextUtils.isEmpty(imPassword)) {
            return;
        }
        IMConfig imConfig = IMContext.getInstance().getImConfig();
        if (IMBaseManager.getInstance().isInit() && imConfig != null
                && imUserId.equals(imConfig.getImUserId()) && imPassword.equals(imConfig.getImPassword())) {
            return;
        }
        if (imConfig == null) {
            imConfig = new IMConfig();
        }
        if (!imUserId.equals(imConfig.getImUserId())) {
            // Another IM user: the previous one's connection and database end first.
            IMBaseManager.getInstance().logout();
        }
        Context context = IMContext.getInstance().getApplicationContext();
        imConfig.setImUserId(imUserId);
        imConfig.setImPassword(imPassword);
        imConfig.setDeviceId(BaseDeviceUtils.getUniqueId(context));
        imConfig.setAppId(context.getPackageName());
        imConfig.setSubAppId(context.getPackageName());
        imConfig.setPushToken(EnvironmentVariable.getProperty("pushToken", ""));
        IMContext.getInstance().setImConfig(imConfig);
        Log.i(TAG, "IM SDK starts for IM user " + imUserId);
        IMBaseManager.getInstance().init();
        IMConnectManager.getInstance().startIMServerConnnetTask();
    }
}
