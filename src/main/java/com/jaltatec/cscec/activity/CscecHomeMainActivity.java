/*
 * Home screen that adds app-specific work on top of the base chat home screen. On creation it
 * requests bill-user info and checks the notification settings. Each badge update copies the
 * taskwork unread count onto the launcher icon. checkUpdateAndGnqx logs in again silently with the
 * saved credentials and then starts a timer that keeps trying silent version checks until one
 * succeeds. A ClearCacheEvent clears the DNS cache.
 */
package com.jaltatec.cscec.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.ef.activity.BaseMainHomeWithChatActivity;
import com.ef.common.badge.BadgeManager;
import com.ef.common.login.LoginByRestFulManager;
import com.ef.common.manager.DNSCacheManager;
import com.ef.common.start.AppAuthAndUpgradeManager;
import com.ef.common.start.AppVersionManager;
import com.ef.common.start.ICheckVersion;
import com.ef.mobile.utils.DesktopBadgeManager;
import com.ef.model.event.ClearCacheEvent;
import com.ef.model.event.UpdateBadgeViewEvent;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.impl.CscecCheckVersionImpl;
import com.jaltatec.taskcomps.utils.TaskUserUtils;
import com.jaltatec.util.CscecNotificationUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.NetworkUtils;
import com.pf.utilcode.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CscecHomeMainActivity extends BaseMainHomeWithChatActivity {
    /**
     * Runs for at most 125 minutes and ticks every 15 seconds, which is about 500 ticks. onFinish
     * does nothing, so polling simply stops after that time. The casts require the registered
     * check-version implementation to be CscecCheckVersionImpl, otherwise each tick throws
     * ClassCastException.
     */
    CountDownTimer timerCheckVersion = new CountDownTimer(125 * 60 * 1000, 15 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ICheckVersion checkVersionImpl = AppVersionManager.getCheckVersionImpl();
            if (NetworkUtils.isConnected()) {
                // A tick that arrives while a request is still running is skipped, so checks never
                // overlap. Once a check has succeeded, the next tick cancels the timer.
                if (!((CscecCheckVersionImpl) checkVersionImpl).isChecking) {
                    if (!((CscecCheckVersionImpl) checkVersionImpl).isCheckVersionOK) {
                        AppVersionManager.with(CscecHomeMainActivity.this).checkAppAndResVersion(AppVersionManager.CHECK_TYPE_SILENT);
                        LogUtils.e("检查更新轮询中···");
                    } else {
                        LogUtils.e("检查更新完毕，停止轮询");
                        cancel();
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskUserUtils.getInstance().requestMakeBillUserInfo();
        CscecNotificationUtils.checkNotifySetting();
    }

    /**
     * [BadgeManager]:获取流程未读消息数量
     * [DesktopBadgeManager]:设置桌面图标的未读消息数量
     * */
    @Override
    public void onSolveMessageEvent(UpdateBadgeViewEvent event) {
        super.onSolveMessageEvent(event);
        // Only the count is used; the detail argument is ignored.
        BadgeManager.getInstance().getBadgeCount(this, "taskwork", (count, detail) -> {
            DesktopBadgeManager.setDesktopBadgeCount(getApplicationContext(), count);
        });
    }

    /**
     * 重新登录并检查更新
     */
    @Override
    public void checkUpdateAndGnqx() {
        //带 unDoCheck 参数时不检查
        if(getIntent().hasExtra("unDoCheck")) return;
        //用保存的账号密码重新登录
        String userName = EnvironmentVariable.getUserName();
        String password = EnvironmentVariable.getPassword();
        String loginService = AppAuthAndUpgradeManager.getLoginUrl();
        // The silent re-login runs only when a login URL is configured, but the update polling
        // starts either way.
        if (!StringUtils.isEmpty(loginService)) {
            new LoginByRestFulManager(1).loginBegin(this, loginService, userName, password);
        }

        timerCheckVersion.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's ticks refer to this activity, so it is cancelled on destroy to stop polling
        // once the screen is gone.
        if (timerCheckVersion != null) {
            timerCheckVersion.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClearCacheEvent(ClearCacheEvent event) {
        Log.i(TAG, "清除DNS缓存");
        DNSCacheManager.getInstance().clearDNSCache();
    }
}
