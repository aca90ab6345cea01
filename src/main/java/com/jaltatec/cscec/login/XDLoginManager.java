/*
 * Login through the Trusfort 4A SDK. A token from the SDK is added to the same form the ZJ path
 * posts, together with AuthenticationType "4A". For login type 0 the account is activated with the
 * user name and password, and the returned token is used at once. For other types a timer asks the
 * SDK for a user token every five seconds until a token arrives or an error other than -5004 stops
 * the polling. The fields hold the arguments of the latest doLogin call, so that argument-less
 * timer ticks can reuse them.
 */
package com.jaltatec.cscec.login;

import android.content.Context;
import android.os.CountDownTimer;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.liveapp.R;
import com.ef.model.event.LogoutEvent;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.util.LogOutUtils;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.utils.CSLoginUtils;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.BaseDeviceUtils;
import com.pf.utilcode.util.AppUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.NetworkUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.trusfort.security.sdk.TrusfortSDK;
import com.trusfort.security.sdk.callback.TrusfortCallBack;

import java.util.HashMap;

public class XDLoginManager implements CSLoginManager {
    private Context mContext;
    private String passWord;
    private String userName;
    private String url;
    private String turingCode;
    private int loginType;
    private BaseRequestManager.ReqFullCallBack<String> reqFullCallBack;

    /**
     * Together with the connectivity check in onTick, this keeps at most one token request
     * outstanding.
     */
    private boolean isGetUserToken = false;//正在获取 token 时不再重复请求

    @Override
    public void doLogin(final Context mContext, final String loginUrl, final String userName, final String passWord, int loginType, String turingCode, BaseRequestManager.ReqFullCallBack<String> reqFullCallBack) {
        try {
            this.mContext = mContext;
            this.url = loginUrl;
            this.loginType = loginType;
            this.userName = userName;
            this.passWord = passWord;
            this.turingCode = turingCode;
            this.reqFullCallBack = reqFullCallBack;
            if (loginType == 0) {
                TrusfortSDK.getInstance().activeByEmployeenum(userName, passWord, new TrusfortCallBack<String>() {
                    @Override
                    public void result(String token) {
                        // The activation token goes straight into the server login, with no
                        // polling.
                        loginCscec(mContext, token, loginUrl, userName, passWord, turingCode, loginType, reqFullCallBack);
                    }

                    @Override
                    public void error(int code, String message) {
                        // An activation error dismisses the loading dialog and shows a dialog with
                        // the xd_error text formatted with the code, followed by the SDK message.
                        LoadingDataUtilBlack.dismiss();
                        CSLoginUtils csLoginUtils = new CSLoginUtils();
                        csLoginUtils.showDialog(mContext,String.format(ResStringUtil.getString(R.string.xd_error),code)+message);
                    }
                });
            } else {
                // Non-zero login types never show the loading dialog, so this path polls silently.
                timerGetUserToken.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 600,000,000 ms is about 6.9 days, far longer than any login needs. The timer therefore
     * effectively runs until one of the cancel calls below stops it.
     */
    CountDownTimer timerGetUserToken = new CountDownTimer(600000000L, 5 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // A tick is skipped while a token request is outstanding or while the device is
            // offline.
            if (!isGetUserToken && NetworkUtils.isConnected()) {
                getUserToken(mContext, url, userName, passWord, turingCode, reqFullCallBack);
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 获取user token
     */
     private void getUserToken(Context mContext, String url, String userName, String passWord, String turingCode, BaseRequestManager.ReqFullCallBack<String> reqFullCallBack) {
        try {
            // Set while the token request is outstanding; its answer clears it again.
            isGetUserToken = true;
            TrusfortSDK.getInstance().getUserToken(new TrusfortCallBack<String>() {
                @Override
                public void result(String token) {
                    isGetUserToken = false;
                    // Polling is cancelled before the login is posted, so the same token cannot
                    // trigger a second login.
                    timerGetUserToken.cancel();
                    loginCscec(mContext, token, url, userName, passWord, turingCode, loginType, reqFullCallBack);
                }

                @Override
                public void error(int code, String message) {
                    isGetUserToken = false;
                    //返回码为-5004时继续轮询，其余情况停止轮询
                    if (code == -5004) {
                        LogUtils.e("继续轮询4A" + code + " :" + message);
                    } else if (code == 9001) {
                        timerGetUserToken.cancel();
                        String msg = ResStringUtil.getString(R.string.xd_loginExpired);
                        LogoutEvent event = new LogoutEvent(LogoutEvent.TYPE_LOGIN_OUT_OF_DATE, msg);
                        LogOutUtils.getInstance().getLogOutManager().notifyOffline(event);
                    } else if (code == 9063) {
                        timerGetUserToken.cancel();
                        String msg = ResStringUtil.getString(R.string.xd_passChanged);
                        LogoutEvent event = new LogoutEvent(LogoutEvent.TYPE_LOGIN_OUT_OF_DATE, msg);
                        LogOutUtils.getInstance().getLogOutManager().notifyOffline(event);
                    } else if (code == 9024) {
                        timerGetUserToken.cancel();
                        String msg = ResStringUtil.getString(R.string.xd_cancelVerify);
                        LogoutEvent event = new LogoutEvent(LogoutEvent.TYPE_LOGIN_OUT_OF_DATE, msg);
                        LogOutUtils.getInstance().getLogOutManager().notifyOffline(event);
                    } else {
                        // Any other code stops polling and shows only a toast, without a logout.
                        // No new attempt follows until doLogin is called again.
                        timerGetUserToken.cancel();
                        String errorMsg =String.format(ResStringUtil.getString(R.string.xd_error),code)+message;
                        ToastUtils.showShort(errorMsg);
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            // A thrown exception also stops polling.
            isGetUserToken = false;
            timerGetUserToken.cancel();
        }
    }

    /**
     * CSCEC登录
     */
    private void loginCscec(final Context mContext, String token, String loginUrl, final String userName, final String passWord, String turingCode, final int loginType, BaseRequestManager.ReqFullCallBack<String> reqFullCallBack) {
        // Builds the same form as ZJLoginManager, plus the two 4A fields added below.
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userName);
        map.put("passWord", passWord);
        map.put("validatePassword", "1");
        map.put("appVersionCode", AppUtils.getAppVersionCode() + "");
        if (!StringUtils.isEmpty(turingCode)) {
            map.put("turingCode", turingCode);
        }
        map.put("appId", EnvironmentVariable.getProperty("APPID", ""));
        map.put("deviceType", "android");
        map.put("client", "android");
        map.put("operatingSystem", CSLoginUtils.getDeviceInfo());
        map.put("deviceId", BaseDeviceUtils.getUniqueId(AppContext.getInstance()));
        map.put("deviceName", BaseDeviceUtils.getDeviceBrand() + " " + BaseDeviceUtils.getDeviceModel());

        map.put("AuthenticationType", "4A");
        map.put("token4A", token);
        // Without a caller's callback, a default one is used. It handles success and network
        // errors in the same way as the callback built in CSLoinByRestfulImpl.
        if (reqFullCallBack == null) {
            //未传入回调时使用默认的登录回调
            reqFullCallBack = new BaseRequestManager.ReqFullCallBack<String>() {
                @Override
                public void onReqSuccess(final String result) {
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

                // Left empty; errors are handled only in onReqFailedWithError.
                @Override
                public void onReqFailed(String errorMsg) {

                }

                @Override
                public void onReqFailedWithError(int errorCode, Throwable throwable, String errorMsg) {
                    LoadingDataUtilBlack.dismiss();
                    CrashReport.postCatchedException(throwable);
                    new CSLoginUtils().dealLoginResponse(mContext,
                            CSLoginUtils.RESPONSE_NUM_NETWORK_ERROR, ResStringUtil.getString(com.pm.app.R.string.common_text_network_error) + "(" + throwable.getMessage() + ")", userName, passWord, loginType);
                }
            };
        }
        TCommonRequestManager.getInstance().requestPostByAsyn("RequestHttpDataUtil", loginUrl, map,
                reqFullCallBack);
    }

}
