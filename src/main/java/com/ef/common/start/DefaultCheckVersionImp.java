/*
 * Default version checker. It posts the app id and device type to the check-version URL set on
 * AppAuthAndUpgradeManager, then hands the response to APKUpdateControl, which reports completion
 * through checkVersionHandler on the main thread. A caller-supplied callback can take over the raw
 * response through onCustomHandler, and it is told when a check finishes or a request fails. Only
 * a manual check shows a loading dialog and toasts that the app is up to date or that the request
 * failed.
 */
package com.ef.common.start;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.common.login.APKUpdateControl;
import com.ef.thirdpartycomps.R;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.ToastUtil;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.HashMap;

public class DefaultCheckVersionImp implements ICheckVersion{
    /** 检查更新的回调 **/
    private OnAppCheckVersionCallBack versionCallBack;
    /** 检查更新的handler，表示app更新已经完成 **/
    private Handler checkVersionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the check-finished message reaches the callback; any other message code is
            // ignored.
            if (msg.what == APKUpdateControl.MSG_CHECK_FINISH) {
                if (versionCallBack!=null)
                    versionCallBack.onCheckFinish();
            }
        }
    };
    @Override
    public void checkVersion(final Context context, final int checkType, OnAppCheckVersionCallBack callBack) {
        // The callback is kept in a field because the handler and the request callbacks read it
        // later, so a second checkVersion on the same instance replaces it for both.
        versionCallBack = callBack;
        HashMap<String,String> map = new HashMap<>();
        map.put("appId",EnvironmentVariable.getProperty("APPID"));
        map.put("deviceType","android");
        // Without a check URL the method logs and returns before any dialog or request, so no
        // callback method fires.
        if (StringUtils.isEmpty(AppAuthAndUpgradeManager.getCheckVersionUrl())){
            LogUtils.e("未设置版本更新的URL");
            return;
        }
        if (checkType == AppVersionManager.CHECK_TYPE_MANUAL) {
            LoadingDataUtilBlack.show(context, ResStringUtil.getString(R.string.common_text_checking));
        }
        TCommonRequestManager.getInstance()
                .requestPostByAsyn("DefaultCheckVersionImp",
                        AppAuthAndUpgradeManager.getCheckVersionUrl(),
                        map, new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // The context is cast to Activity, so callers must pass an Activity. The
                        // response is dropped when that activity is finishing or destroyed.
                        if (context!=null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()){
                            // Dismiss runs for every check type, including ones that never showed
                            // the dialog.
                            LoadingDataUtilBlack.dismiss();
                            // If onCustomHandler returns true, the callback has handled the
                            // response and APKUpdateControl is skipped entirely.
                            if(versionCallBack!=null && versionCallBack.onCustomHandler(result))return;
                            try {
                                boolean state = new APKUpdateControl(checkType)
                                        .checkAPKVersion(context, result, checkVersionHandler);
                                // A false result from checkAPKVersion is treated as no newer
                                // version, and only a manual check toasts that.
                                if (checkType == AppVersionManager.CHECK_TYPE_MANUAL) {
                                    if (!state) ToastUtil.showToast(R.string.common_text_app_is_newest);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (context!=null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()){
                            LoadingDataUtilBlack.dismiss();
                            if (checkType == AppVersionManager.CHECK_TYPE_MANUAL) {
                                ToastUtil.showToast(R.string.common_text_http_request_fail_abnormal);
                            }
                            // Failure reaches the callback for every check type, after the
                            // manual-only toast.
                            if (versionCallBack!=null)
                                versionCallBack.onCheckFails(errorMsg);
                        }

                    }
                });
    }
}
