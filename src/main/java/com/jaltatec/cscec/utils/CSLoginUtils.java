/*
 * Handles the result of a login request, whether entered on the login screen (loginType 0) or done
 * silently (any other value). A success response is parsed as JSON. An on-screen login first
 * checks the IM account, and a profile that is not yet complete runs an app and resource version
 * check, which re-enters the method once the check finishes. The user, IM, flow token, service,
 * project and permission data are then stored in EnvironmentVariable, and only an on-screen login
 * opens the home screen. A failed response may send the user to new-device QR verification, post a
 * captcha event, prompt a password change, show a message or, for a silent login, force a logout.
 * The instance fields keep the last successful response and the IM credentials between these
 * steps.
 */
package com.jaltatec.cscec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ef.common.start.AppVersionManager;
import com.ef.common.start.OnAppCheckVersionCallBack;
import com.ef.mobile.event.GnqxRefreshEvent;
import com.ef.model.event.LogoutEvent;
import com.ef.util.BeforeLoginCheckUtils;
import com.ef.util.HomeRouteUtil;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.util.LogOutUtils;
import com.ef.utils.ResStringUtil;
import com.jaltatec.activity.Login_withTitle;
import com.jaltatec.activity.QrVerifyLoginActivity;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.activity.CSChangePasswordActivity;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.BaseDeviceUtils;
import com.pf.utilcode.util.AppUtils;
import com.pf.utilcode.util.DeviceUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.ToastUtils;
import com.pm.app.R;
import com.therouter.router.Navigator;
import com.therouter.router.interceptor.NavigationCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录通用方法
 */
public class CSLoginUtils {
    //登录成功返回
    public static final int RESPONSE_NUM_SUCCESS = 0;
    //网络异常返回
    public static final int RESPONSE_NUM_NETWORK_ERROR = 2;
    //没有填写登录地址
    public static final int RESPONSE_NUM_NO_URL = 3;
    /**
     * Set from the response by CheckIM, even when the IM password turns out to be missing.
     */
    private String chatUserID;
    private String chatPassword;
    /**
     * Holds the raw success response so that CheckIM and checkGNQX parse the same text.
     */
    private String loginSuccessResponse;

    /**
     * 登录后交易返回的数据进行处理
     *
     * @param mContext
     * @param responseNum      结果码
     * @param response         返回结果字符串
     * @param loginUserName    user
     * @param loginPassWord    password
     * @param loginType        登录方式，0 为界面登录，其他为静默登录
     */
    public void dealLoginResponse(Context mContext, int responseNum, String response, String loginUserName, String loginPassWord, int loginType) {
        // Only codes 0, 2 and 3 are handled; any other code, for example 1, does nothing at all.
        if (responseNum == RESPONSE_NUM_SUCCESS) {
            JSONObject responseObj = JSON.parseObject(response);
            String success = responseObj.getString("result");
            if (success.equals("success")) {
                loginSuccessResponse = response;
                String userString = responseObj.getString("user");
                String flowServerToken = responseObj.getString("flowServerToken");
                String serverID = responseObj.getString("EAI");
                JSONObject responseUser = JSON.parseObject(userString);
                JSONObject dwxx = responseUser.getJSONObject("dwxx");
                // Only an on-screen login checks the IM account; a silent login skips it and goes
                // on.
                if (loginType == 0) {
                    //验证IM账户信息
                    if (!CheckIM(mContext, loginSuccessResponse)) {
                        return;
                    }
                }
                String userId = responseUser.getString("userId");
                String userCaption = responseUser.getString("userName");
                String userInfo = responseObj.getString("userInfo");
                // If the profile is not full, the method stops here and runs again with the same
                // arguments from onCheckFinish. On that run the IM check repeats before the
                // profile is tested once more.
                if (!BeforeLoginCheckUtils.checkProfileisFull()) {
                    //检查版本
                    AppVersionManager.with(mContext).checkAppAndResVersion(AppVersionManager.CHECK_TYPE_LOGIN,
                            new OnAppCheckVersionCallBack() {
                                @Override
                                public boolean onCustomHandler(String result) {
                                    return false;
                                }

                                @Override
                                public void onCheckFails(String schemeExtra) {
                                }

                                @Override
                                public void onCheckFinish() {
                                    dealLoginResponse(mContext, responseNum, response, loginUserName, loginPassWord, loginType);
                                }
                            });
                    return;
                }
                // UserName and setUserName hold the userId, while UserCaption holds the display
                // name.
                EnvironmentVariable.setProperty("UserCaption", userCaption);
                EnvironmentVariable.setProperty("UserName", userId);
                EnvironmentVariable.setUserName(userId);
                EnvironmentVariable.setPassword(loginPassWord);
                if (dwxx != null) {
                    EnvironmentVariable.setProperty("dwxx", dwxx.toJSONString());
                }
                EnvironmentVariable.setProperty("cscecUserInfo", userInfo);
                // The whole raw response is stored as LoginInfo.
                EnvironmentVariable.setProperty("LoginInfo", response);


                // The flow token is stored only when it is present, so a login without one leaves
                // any earlier flowtoken value in place.
                if (!StringUtils.isEmpty(flowServerToken)) {
                    LogUtils.e("流程中心认证token已获取");
                    EnvironmentVariable.setProperty("flowtoken", flowServerToken);
                }
                setServerIDToEnv(serverID);
                setDefaultProject(dwxx, userId);
                //检查功能权限
                checkGNQX(loginSuccessResponse);

                // A silent login only refreshes the stored data and does not navigate.
                if (loginType == 0) {
                    startMainActivity(mContext);
                }
            } else {
                //账号已在新设备登录
                if (responseObj.containsKey("isNewDevice")
                        && "1".equals(responseObj.getString("isNewDevice"))) {
                    String deviceName = "";
                    if (mContext instanceof Login_withTitle) {
                        JSONObject dataObj = responseObj.getJSONObject("data");
                        if (dataObj != null) {
                            // The device name stays empty when the response has no data object.
                            deviceName = dataObj.getString("deviceName");
                        }
                        QrVerifyLoginActivity.start(mContext, loginUserName, deviceName);
                    } else {
                        ToastUtils.showLong("当前账号已在新设备登录,请重新登录！");
                        LogoutEvent logoutEvent = new LogoutEvent(LogoutEvent.TYPE_LOGIN_OUT_OF_DATE);
                        LogOutUtils.getInstance().getLogOutManager().notifyOffline(logoutEvent);
                    }

                    return;
                }
                if (responseObj.containsKey("needTuringCode")) {
                    // The plain string "needTuringCode" is posted on EventBus, and the steps after
                    // it still run.
                    EventBus.getDefault().post("needTuringCode");
                }
                //判断是否为弱密码，如果为弱密码需要跳转到修改密码页面
                if ("1".equals(responseObj.getString("isWeakPass"))) {
                    new AlertDialog.Builder(mContext).setMessage(responseObj.getString("msg")).setTitle(R.string.common_text_hint)
                            .setPositiveButton(R.string.common_text_confirm, (dialog, which) -> {
                                // The credentials are stored only when the user confirms, so the
                                // password screen can use them.
                                EnvironmentVariable.setUserName(loginUserName);
                                EnvironmentVariable.setPassword(loginPassWord);
                                mContext.startActivity(new Intent(mContext, CSChangePasswordActivity.class));
                                dialog.dismiss();
                            })
                            .show();
                    return;
                }
                if (loginType == 0) {
                    String errMeg = responseObj.getString("msg");
                    // An empty or missing msg falls back to the built-in login-failure text.
                    if (errMeg != null && !errMeg.equals("")) {
                        showDialog(mContext, "" + errMeg);
                    } else {
                        showDialog(mContext, ResStringUtil.getString(R.string.common_text_login_fail_please_wait));
                    }
                } else {
                    //静默登录
                    String errMeg = "" + responseObj.getString("msg");
                    // Only these two server messages log a silent user out; any other failure is
                    // ignored.
                    if ("用户不存在或密码错误".equals(errMeg)
                            || "用户被禁用".equals(errMeg)) {
                        try {
                            ToastUtils.showShort(ResStringUtil.getString(R.string.login_user_expired_please_relogin) + ":" + errMeg);
                            LogoutEvent logoutEvent = new LogoutEvent(LogoutEvent.TYPE_LOGIN_OUT_OF_DATE);
                            LogOutUtils.getInstance().getLogOutManager().notifyOffline(logoutEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (responseNum == RESPONSE_NUM_NETWORK_ERROR) {
            if (loginType == 0) {
                // The response text is shown as the message; a null response shows "null".
                showDialog(mContext, "" + response);
            }
        } else if (responseNum == RESPONSE_NUM_NO_URL) {
            if (loginType == 0) {
                showDialog(mContext, "请设置登录地址");
            }
        }

    }

    /**
     * 将服务号id 放入env 中
     *
     * @param serverID
     */
    private void setServerIDToEnv(String serverID) {
        // EAI is parsed as a JSON array of service objects. Each object with a non-empty id is
        // stored whole under a property named by that id, for example {"id":"x"} under key "x". A
        // null or unparseable value stores nothing.
        try {
            JSONArray jsonArray = JSON.parseArray(serverID);
            if (jsonArray == null) {
                return;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                if (!StringUtils.isEmpty(id)) {
                    EnvironmentVariable.setProperty(id, jsonObject.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户不同设置默认项目
     */
    private void setDefaultProject(JSONObject dwxx, String userID) {
        // With no unit data the stored project is left as it was.
        if (dwxx == null) {
            return;//无项目信息
        }
        String userProject = EnvironmentVariable.getProperty("UserProject");
        // The chosen project is kept only when one is stored, project switching is on ("1") and
        // its F_ZGBH equals this user's id. In every other case it is replaced from dwxx.
        if (!StringUtils.isEmpty(userProject)
                && EnvironmentVariable.getProperty("isSupportChangeProjet", "0").equals("1")) {
            //当前用户已经选择了项目
            JSONObject projectObj = JSON.parseObject(userProject);
            //判断选择项目是否是当前项目
            if (projectObj.getString("F_ZGBH").equals(userID)) {
                return;
            }
        }
        if (dwxx == null) {
            EnvironmentVariable.setProperty("UserProject", "");
            return;
        }
        // The CS_XMBH, CS_XMMC and CS_XMJC fields of dwxx map to F_XMBH, F_XMMC and F_JC, and the
        // user id is tagged in F_ZGBH for the check above.
        JSONObject projectObj = new JSONObject();
        projectObj.put("F_XMBH", dwxx.getString("CS_XMBH"));
        projectObj.put("F_XMMC", dwxx.getString("CS_XMMC"));
        projectObj.put("F_JC", dwxx.getString("CS_XMJC"));
        projectObj.put("F_ZGBH", userID);
        EnvironmentVariable.setProperty("UserProject", projectObj.toString());

    }

    /**
     * 验证IM账户信息
     *
     * @param mContext
     * @param loginSuccessResponse
     * @return
     */
    private boolean CheckIM(Context mContext, String loginSuccessResponse) {
        JSONObject responseObj = JSON.parseObject(loginSuccessResponse);
        String userString = responseObj.getString("user");
        JSONObject responseUser = JSON.parseObject(userString);
        String imUserId = responseUser.getString("imUserId");
        // An empty IM id fails the login with the user-not-exist message.
        if (StringUtils.isEmpty(imUserId)) {
            showDialog(mContext, ResStringUtil.getString(R.string.login_user_not_exist));
            return false;
        } else {
            String imUserPassWord = responseUser.getString("imUserPassWord");
            chatUserID = imUserId;
            chatPassword = imUserPassWord;
            // Only a null password fails; an empty string is accepted and stored.
            if (imUserPassWord == null) {
                showDialog(mContext, "登录失败,IM用户信息缺失(imUserPassWord)");
                return false;
            } else {
                // The IM id becomes the environment user id.
                EnvironmentVariable.setUserID(imUserId);
                EnvironmentVariable.setProperty("chatUserId", chatUserID);
                EnvironmentVariable.setProperty("chatPassword", chatPassword);
                return true;
            }
        }
    }

    /**
     * 跳转到首页
     *
     * @param mContext
     */
    private void startMainActivity(Context mContext) {
        try {
            // The loading dialog is dismissed before routing, and the login activity finishes only
            // when the home route arrives.
            LoadingDataUtilBlack.dismiss();
            HomeRouteUtil.routeToHomeActivity(mContext, true, new NavigationCallback() {
                @Override
                public void onArrival(Navigator navigator) {
                    ((Activity) mContext).finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查功能权限
     *
     * @param loginSuccessResponse
     */
    private void checkGNQX(String loginSuccessResponse) {
        try {
            JSONObject responseObj = JSON.parseObject(loginSuccessResponse);
            JSONObject userJSON = responseObj.getJSONObject("user");
            JSONArray limitsArray = userJSON.getJSONArray("limits");
            // A missing or empty limits array clears gnqx and posts no refresh event.
            if (limitsArray == null || limitsArray.size() == 0) {
                EnvironmentVariable.setProperty("gnqx", null);
                return;
            }
            // The list starts with "无;" and each limit adds "name;". For example ["a","b"] gives
            // "无;a;b;", and a GnqxRefreshEvent is then posted.
            String permissionCode = "无;";
            for (int i = 0; i < limitsArray.size(); i++) {
                permissionCode += limitsArray.getString(i) + ";";
            }
            EnvironmentVariable.setProperty("gnqx", permissionCode);
            EventBus.getDefault().post(new GnqxRefreshEvent(1));
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure stores plain "无" without a trailing semicolon and posts no event.
            EnvironmentVariable.setProperty("gnqx", "无");
        }
    }

    /**
     * Shows a hint dialog with cancel and confirm buttons that only close it. It shows nothing
     * when the context is null or is an Activity that is finishing or destroyed. A non-Activity
     * context still tries to show it.
     */
    public void showDialog(Context mContext, String message) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        new AlertDialog.Builder(mContext).setMessage(message).setTitle(R.string.common_text_hint)
                .setNegativeButton(R.string.common_text_cancel, null)
                .setPositiveButton(R.string.common_text_confirm, null)
                .show();
    }
    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        // Builds "key:value;" pairs in a fixed order: deviceVersion, deviceCompany, deviceModel,
        // appVersion and deviceId. Spaces are replaced by hyphens in every value except
        // appVersion, so a model "A B" becomes "deviceModel:A-B;".
        StringBuffer buffer = new StringBuffer();
        String deviceVersion = DeviceUtils.getSDKVersionName().replace(" ", "-");//手机版本
        String deviceCompany = DeviceUtils.getManufacturer().replace(" ", "-");//手机厂商
        String deviceModel = DeviceUtils.getModel().replace(" ", "-");
        String appVersion = AppUtils.getAppVersionName();
        String deviceId = BaseDeviceUtils.getUniqueId(AppContext.getInstance());
        // A null device id becomes an empty value rather than "null".
        deviceId = deviceId == null ? "" : deviceId.replace(" ", "-");
        buffer.append("deviceVersion:").append(deviceVersion).append(";").append("deviceCompany:").append(deviceCompany).append(";")
                .append("deviceModel:").append(deviceModel).append(";").append("appVersion:").append(appVersion).append(";")
                .append("deviceId:").append(deviceId).append(";");
        return buffer.toString();
    }


    /**
     * 根据返回信息判断是否开启4A登录
     * @return
     */
    public static boolean isOpenXD() {
        // A non-empty xdExpiredTime is read as epoch milliseconds after trimming. A time still
        // ahead of now returns true and a time already passed returns false. An empty or
        // unparseable value falls back to xdsdkLogin equal to "1", which defaults to "0".
        String xdExpiredTime = EnvironmentVariable.getProperty("xdExpiredTime", "");
        long now = System.currentTimeMillis();
        LogUtils.e("4A时间" + xdExpiredTime);
        try {
            if(!StringUtils.isEmpty(xdExpiredTime)) {

                if (now < Long.parseLong(xdExpiredTime.trim())) {
                    LogUtils.e("通过接口判断开启4A登录");
                    return true;
                } else {
                    LogUtils.e("通过接口判断关闭4A登录");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EnvironmentVariable.getProperty("xdsdkLogin","0").equals("1");
    }
}
