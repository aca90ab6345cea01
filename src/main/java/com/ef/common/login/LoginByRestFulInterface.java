/*
 * Implemented by the app's login class, which LoginByRestFulManager loads by name and calls
 * through both overloads.
 */
package com.ef.common.login;

import android.content.Context;

import java.util.HashMap;

public interface LoginByRestFulInterface {

    void loginBegin(Context context, String loginUrl, HashMap<String, String> params);

    void loginBegin(Context context, String loginUrl, String userName, String passWord);
}
