/*
 * Version checker that posts the app id and device type to the upgrade URL and hands the response
 * to APKUpdateControl. The two public flags are read by the home screen's polling timer.
 * isChecking is raised at the start of every call and lowered on any answer. isCheckVersionOK
 * becomes true on a success response and is cleared again only if handling that response throws.
 * Manual checks add a loading dialog and toasts, while silent checks stay quiet. When
 * APKUpdateControl posts MSG_CHECK_FINISH, the main-thread handler notifies the callback from the
 * most recent checkVersion call.
 */
package com.jaltatec.cscec.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.common.login.APKUpdateControl;
import com.ef.common.start.AppAuthAndUpgradeManager;
import com.ef.common.start.AppVersionManager;
import com.ef.common.start.ICheckVersion;
import com.ef.common.start.OnAppCheckVersionCallBack;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.ToastUtil;
import com.pf.utilcode.util.ActivityUtils;
import com.pm.app.R;

import java.util.HashMap;

public class CscecCheckVersionImpl implements ICheckVersion {
    private static final String TAG = "CscecCheckVersionImpl";
    /**
     * Overwritten on every call, so the handler always reports to the latest caller.
     */
    private OnAppCheckVersionCallBack versionCallBack;

    public boolean isCheckVersionOK = false; //检查更新结果
    public boolean isChecking = false;       //检查更新轮询中

    @Override
    public void checkVersion(final Context context, final int checkType, OnAppCheckVersionCallBack versionCallBack) {
        this.versionCallBack = versionCallBack;
        isChecking = true;
        final HashMap<String, String> map = new HashMap<>();
        final String url = AppAuthAndUpgradeManager.getCheckVersionUrl();
        map.put("appId", EnvironmentVariable.getProperty("APPID"));
        map.put("deviceType", "android");
        if (checkType == AppVersionManager.CHECK_TYPE_MANUAL) {
            // Only manual checks show the loading dialog, so only those need the dismiss calls
            // below.
            LoadingDataUtilBlack.show(context, ResStringUtil.getString(R.string.common_text_checking));
        }

        TCommonRequestManager.getInstance().requestPostByAsyn(TAG, url, map, new BaseRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A successful response counts as done unless it can't be read. Both flags are set
                // before the liveness check, so polling sees the result even if the activity is
                // gone.
                isCheckVersionOK = true;
                isChecking = false;
                //归属的activity是否已销毁
                if (!ActivityUtils.isActivityAlive(context)) {
                    return;
                }
                LoadingDataUtilBlack.dismiss();
                try {
                    boolean isInstallApk = new APKUpdateControl(checkType).checkAPKVersion(context, result, checkVersionHandler);
                    // checkAPKVersion returning false on a manual check means no install is
                    // pending, so the user is told the app is already the newest.
                    if (checkType == AppVersionManager.CHECK_TYPE_MANUAL && !isInstallApk) {
                        ToastUtil.showToast(R.string.common_text_app_is_newest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isChecking = false;
                    isCheckVersionOK = false;
                    if (checkType == AppVersionManager.CHECK_TYPE_MANUAL) {
                        ToastUtil.showToast(R.string.common_text_http_request_fail_abnormal);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // isCheckVersionOK is left unchanged here, so after a failure the polling timer
                // keeps retrying.
                isChecking = false;
                //归属的activity是否已销毁
                if (!ActivityUtils.isActivityAlive(context)) {
                    return;
                }
                LoadingDataUtilBlack.dismiss();
                if (checkType == AppVersionManager.CHECK_TYPE_MANUAL) {
                    ToastUtil.showToast(R.string.common_text_http_request_fail_abnormal);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message. Message codes other than MSG_CHECK_FINISH are ignored.
     */
    private Handler checkVersionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APKUpdateControl.MSG_CHECK_FINISH:
                    //结束检查更新
                    if (versionCallBack != null) {
                        versionCallBack.onCheckFinish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
