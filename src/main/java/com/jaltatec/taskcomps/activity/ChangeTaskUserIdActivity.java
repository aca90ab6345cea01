/*
 * Shows the login user name and the current task user ID, and lets the user set or reset the
 * "newUserId" environment property. Reset stores an empty value and keeps the screen open, confirm
 * stores the typed ID and closes it, and both post the "task_refresh" string on the default
 * EventBus.
 */
package com.jaltatec.taskcomps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.base.PmBaseActivity;
import com.ef.view.CommonTitleBar;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskUserUtils;
import com.jaltatec.util.StringUtil;
import com.jaltatec.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ChangeTaskUserIdActivity extends PmBaseActivity implements View.OnClickListener {
    private CommonTitleBar commonTitleBar;
    private TextView tv_loginId;
    private TextView tv_taskId;
    private EditText et_newUserId;

    /**
     * Launches this screen from the given Context without extras.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChangeTaskUserIdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_task_user_id);
        initView();
    }

    private void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        commonTitleBar.setCenterTextViewText("更改任务查询用户");

        // The title bar's left image closes the screen.
        commonTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_loginId = findViewById(R.id.tv_loginId);
        tv_taskId = findViewById(R.id.tv_taskId);
        et_newUserId = findViewById(R.id.et_newUserId);
        SpannableString spannableString = new SpannableString("用户编号");
        // 字体大小比例，原字体 * 0.8
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_newUserId.setHint(spannableString);
        // All three buttons share onClick, which dispatches on the view ID.
        findViewById(R.id.tv_resetting).setOnClickListener(this::onClick);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onClick);
        tv_loginId.setText("登录用户ID：" + EnvironmentVariable.getUserName());
        // When TaskUserUtils holds no task user ID, the login user name is shown in its place.
        String taskUserId = TaskUserUtils.getInstance().getTaskUserId();
        if (StringUtil.isEmpty(taskUserId)) {
            taskUserId = EnvironmentVariable.getUserName();
        }
        tv_taskId.setText("查询用户ID：" + taskUserId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_resetting) {
            // Resetting writes an empty string rather than removing the property, then re-reads
            // the task user ID for the label.
            EnvironmentVariable.setProperty("newUserId", "");
            tv_taskId.setText("查询用户ID：" + TaskUserUtils.getInstance().getTaskUserId());
            ToastUtil.showToast("已重置为登录用户");
            // Broadcasts "task_refresh" so any subscriber for that string can react; unlike
            // confirm, reset does not finish the screen.
            EventBus.getDefault().post("task_refresh");
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            String str = et_newUserId.getText().toString();
            // Empty input is rejected with a toast, nothing is stored and the screen stays open.
            if (StringUtil.isEmpty(str)) {
                ToastUtil.showToast("请输入查询用户编号");
                return;
            }
            EnvironmentVariable.setProperty("newUserId", str);
            ToastUtil.showToast("已更改查询用户");
            EventBus.getDefault().post("task_refresh");
            finish();
        }
    }
}
