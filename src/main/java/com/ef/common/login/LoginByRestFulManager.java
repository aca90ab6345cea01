package com.ef.common.login;

import android.content.Context;
import android.util.Log;

import com.jaltatec.constant.EnvironmentVariable;

import java.util.HashMap;

/**
 * REST login facade. The app's implementation is named by the setting LoginByRestFulImpl (a
 * LoginByRestFulInterface class with an (int loginType) constructor); loginType 0 is the user's
 * own login, 1 a silent one.
 */
public class LoginByRestFulManager {

    private static final String TAG = "LoginByRestFulManager";

    private final int loginType;

    public LoginByRestFulManager(int loginType) {
        this.loginType = loginType;
    }

    public void loginBegin(Context context, String loginUrl, HashMap<String, String> params) {
        LoginByRestFulInterface impl = createImpl();
        if (impl != null) {
            impl.loginBegin(context, loginUrl, params);
        }
    }

    public void loginBegin(Context context, String loginUrl, String userName, String passWord) {
        LoginByRestFulInterface impl = createImpl();
        if (impl != null) {
            impl.loginBegin(context, loginUrl, userName, passWord);
        }
    }

    private LoginByRestFulInterface createImpl() {
        String className = EnvironmentVariable.getProperty("LoginByRestFulImpl");
        try {
            return (LoginByRestFulInterface) Class.forName(className)
                    .getConstructor(int.class).newInstance(loginType);
        } catch (Exception e) {
            Log.e(TAG, "no login implementation: " + className, e);
            return null;
        }
    }
}
