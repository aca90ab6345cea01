/*
 * Restful login entry point. It builds a single callback for every outcome and hands the request
 * to the ZJ or XD manager, chosen by CSLoginUtils.isOpenXD. Success results and network errors
 * both end in CSLoginUtils.dealLoginResponse, each with its own result code. The map-based
 * loginBegin only pulls out turingCode and then delegates to the four-argument version.
 */
package com.jaltatec.cscec.login;

import android.content.Context;

import com.ef.common.BaseRequestManager;
import com.ef.common.login.LoginByRestFulInterface;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.utils.ResStringUtil;
import com.jaltatec.cscec.utils.CSLoginUtils;
import com.pf.utilcode.util.ToastUtils;
import com.pm.app.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class CSLoinByRestfulImpl implements LoginByRestFulInterface {

    private Context mContext;
    private int loginType;
    /**
     * Starts as ZJ. Once switched to XD it stays XD for this instance, because nothing sets it
     * back.
     */
    private String loginService = CSLoginFactory.LOGIN_ZJ;
    private String turingCode;
    public CSLoinByRestfulImpl(int loginType) {
        this.loginType = loginType;
    }


    @Override
    public void loginBegin(Context mContext, String loginUrl, HashMap<String, String> params) {
        // turingCode is kept in a field and read when the manager is called. Calling the
        // four-argument overload directly therefore sends whatever was stored before, which is
        // null on a fresh instance.
        turingCode = params.get("turingCode");
        loginBegin(mContext, loginUrl, params.get("userName"), params.get("passWord"));
    }

    @Override
    public void loginBegin(final Context mContext, final String loginUrl, final String userName, final String passWord) {
        this.mContext = mContext;
        // Only login type 0 shows the loading dialog; other types log in without visible progress.
        if (loginType == 0) {
            LoadingDataUtilBlack.show(mContext,
                    ResStringUtil.getString(R.string.common_text_islogining));
        }
        BaseRequestManager.ReqFullCallBack<String> reqFullCallBack = new BaseRequestManager.ReqFullCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                LoadingDataUtilBlack.dismiss();
                try {
                    new CSLoginUtils().dealLoginResponse(mContext,
                            CSLoginUtils.RESPONSE_NUM_SUCCESS, result, userName, passWord, loginType);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    ToastUtils.showLong("登录返回信息解析失败");
                }
            }

            // Left empty; failures are reported only through onReqFailedWithError.
            @Override
            public void onReqFailed(String errorMsg) {

            }

            @Override
            public void onReqFailedWithError(int errorCode, Throwable throwable, String errorMsg) {
                LoadingDataUtilBlack.dismiss();
                CrashReport.postCatchedException(throwable);
                // The message is the network-error text followed by the throwable's message in
                // parentheses, for example "<text>(timeout)".
                new CSLoginUtils().dealLoginResponse(mContext,
                        CSLoginUtils.RESPONSE_NUM_NETWORK_ERROR, ResStringUtil.getString(R.string.common_text_network_error) + "(" + throwable.getMessage() + ")", userName, passWord, loginType);
            }
        };
        //处理登录服务
        if (CSLoginUtils.isOpenXD()) {
            loginService = CSLoginFactory.LOGIN_XD;
        }
        // loginService here is always LOGIN_ZJ or LOGIN_XD, so the factory returns a manager
        // rather than null.
        new CSLoginFactory().creatLoginManager(loginService).doLogin(mContext, loginUrl, userName, passWord, loginType, turingCode, reqFullCallBack);

    }


}
