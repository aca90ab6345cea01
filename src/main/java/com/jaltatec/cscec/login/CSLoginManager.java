/*
 * Contract for one login method: it sends the credentials, login type and optional turing code,
 * and reports the outcome through the full callback.
 */
package com.jaltatec.cscec.login;

import android.content.Context;

import com.ef.common.BaseRequestManager;

public interface CSLoginManager {

    void doLogin(Context mContext, String loginUrl, String userName, String passWord, int loginType, String turingCode, BaseRequestManager.ReqFullCallBack<String> reqFullCallBack);
}
