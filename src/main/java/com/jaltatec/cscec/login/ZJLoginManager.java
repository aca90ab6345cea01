/*
 * Plain login: posts the user id, password, app version, optional turing code, app id and device
 * details to the login URL. The server's reply goes straight to the caller's callback, with no
 * loading dialog or other handling here.
 */
package com.jaltatec.cscec.login;

import android.content.Context;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.utils.CSLoginUtils;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.BaseDeviceUtils;
import com.pf.utilcode.util.AppUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.HashMap;

public class ZJLoginManager implements CSLoginManager {
    @Override
    public void doLogin(final Context mContext, final String loginUrl, final String userName, final String passWord, int loginType, String turingCode, BaseRequestManager.ReqFullCallBack<String> reqFullCallBack) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userName);
        map.put("passWord", passWord);
        map.put("validatePassword", "1");
        // The numeric version code is turned into a string by appending an empty string, because
        // the form map holds only strings.
        map.put("appVersionCode", AppUtils.getAppVersionCode() + "");
        // A turing code is sent only when StringUtils.isEmpty does not treat it as empty;
        // otherwise the field is left out of the form.
        if (!StringUtils.isEmpty(turingCode)) {
            map.put("turingCode", turingCode);
        }
        // getProperty is called with an empty-string default, so the appId key is always present
        // in the form.
        map.put("appId", EnvironmentVariable.getProperty("APPID", ""));
        map.put("deviceType", "android");
        map.put("client", "android");
        map.put("operatingSystem", CSLoginUtils.getDeviceInfo());
        // The device id comes from the application-wide context, not from the mContext that was
        // passed in.
        map.put("deviceId", BaseDeviceUtils.getUniqueId(AppContext.getInstance()));
        map.put("deviceName", BaseDeviceUtils.getDeviceBrand() + " " + BaseDeviceUtils.getDeviceModel());
        //发起登录请求
        TCommonRequestManager.getInstance().requestPostByAsyn("RequestHttpDataUtil", loginUrl, map,
                reqFullCallBack);

    }
}
