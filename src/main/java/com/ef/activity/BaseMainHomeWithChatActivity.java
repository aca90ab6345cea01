package com.ef.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ef.frame.baseui.EFActivity;
import com.ef.model.event.UpdateBadgeViewEvent;
import com.ef.view.CommonTitleBar;
import com.jaltatec.constant.EnvironmentVariable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen after login. It receives events while alive and runs the app's re-login and
 * version check (checkUpdateAndGnqx) once it is created.
 */
public class BaseMainHomeWithChatActivity extends EFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ef.liveapp.R.layout.activity_home_main);
        CommonTitleBar titleBar = findViewById(com.ef.liveapp.R.id.commonTitleBar);
        titleBar.setCenterTextViewText(getString(com.ef.liveapp.R.string.app_name));
        titleBar.getLeftImageView().setVisibility(android.view.View.GONE);
        ((TextView) findViewById(com.ef.liveapp.R.id.tv_user)).setText(
                getString(com.ef.liveapp.R.string.home_welcome, EnvironmentVariable.getProperty("UserCaption", "")));
        EventBus.getDefault().register(this);
        checkUpdateAndGnqx();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSolveMessageEvent(UpdateBadgeViewEvent event) {
    }

    public void checkUpdateAndGnqx() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
