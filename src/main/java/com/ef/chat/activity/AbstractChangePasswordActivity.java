/*
 * Checks the form on submit and calls requestChangePwd only when the old and new passwords are
 * filled and the new one was typed the same twice; the subclass reads et_oldPassword and
 * et_password to send the change.
 */
package com.ef.chat.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ef.base.PmBaseActivity;
import com.ef.chat.R;
import com.ef.view.CommonTitleBar;
import com.pf.utilcode.util.ToastUtils;

/**
 * The change-password form: old and new password (typed twice); the subclass sends the change.
 */
public abstract class AbstractChangePasswordActivity extends PmBaseActivity {

    protected EditText et_oldPassword;

    protected EditText et_password;

    private EditText et_passwordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        CommonTitleBar titleBar = findViewById(R.id.commonTitleBar);
        titleBar.setCenterTextViewText(getString(R.string.chat_change_password));
        et_oldPassword = findViewById(R.id.et_oldPassword);
        et_password = findViewById(R.id.et_password);
        et_passwordAgain = findViewById(R.id.et_passwordAgain);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The repeat field isn't checked for empty: left empty, it differs from the filled new
            // password and gives the mismatch toast.
            if (et_oldPassword.getText().length() == 0 || et_password.getText().length() == 0) {
                ToastUtils.showShort(getString(R.string.chat_password_empty));
            } else if (!et_password.getText().toString().equals(et_passwordAgain.getText().toString())) {
                ToastUtils.showShort(getString(R.string.chat_password_not_same));
            } else {
                requestChangePwd();
            }
        });
    }

    protected abstract void requestChangePwd();
}
