/*
 * Holds the login and version-check URLs in static fields that every instance shares, and runs a
 * silent login followed by a silent app and resource version check. setUrl has to be called before
 * silentLoginAndCheckVersion or getCheckVersionUrl, or both URLs are still null. The default
 * version checker reads the check URL back through getCheckVersionUrl.
 */
package com.ef.common.start;

import android.content.Context;

import com.ef.common.login.LoginByRestFulManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.StringUtils;

/**
 * 用来处理app升级和免登陆登陆
 */
public class AppAuthAndUpgradeManager {
    private Context context;
    //登录请求地址
    private static String loginUrl;
    //检查新版本地址
    private static String checkVersionUrl;

    /**
     * 设置版本更新+免登录的url
     *
     * @param loginUrl
     * @param checkVersionUrl
     */
    public static void setUrl(String loginUrl, String checkVersionUrl){
        AppAuthAndUpgradeManager.checkVersionUrl = checkVersionUrl;
        AppAuthAndUpgradeManager.loginUrl = loginUrl;
    }

    /**
     * Private, so instances come only from with(), which builds a new object bound to the given
     * context on each call.
     */
    private AppAuthAndUpgradeManager(Context mContext) {
        context = mContext;
    }

    public static AppAuthAndUpgradeManager with(Context mContext) {
        return new AppAuthAndUpgradeManager(mContext);
    }

    public static String getLoginUrl() {
        return loginUrl;
    }

    public static String getCheckVersionUrl() {
        return checkVersionUrl;
    }
    //静默登陆跟检查更新
    public void silentLoginAndCheckVersion() {
        String userName = EnvironmentVariable.getUserName();
        String passWord = EnvironmentVariable.getPassword();
        // Login is skipped when no login URL is set, but the silent version check below runs
        // either way.
        if (!StringUtils.isEmpty(loginUrl))
            new LoginByRestFulManager(1).loginBegin(context, loginUrl, userName, passWord);
        AppVersionManager.with(context).checkAppAndResVersion(AppVersionManager.CHECK_TYPE_SILENT);
    }
}
