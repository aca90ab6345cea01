/*
 * Lets the logged-in user change their password in three steps. The typed old password is first
 * compared with the one saved at login, then the new one is checked against the complexity rule in
 * isLegalPassword. Only then is a RESTful request sent. On success the saved password is replaced
 * and the session is ended, so the user has to log in again.
 */
package com.jaltatec.cscec.activity;

import android.os.Bundle;

import com.ef.chat.activity.AbstractChangePasswordActivity;
import com.ef.model.event.LogoutEvent;
import com.ef.util.LogOutUtils;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.utils.TaskRequestUtils;
import com.pf.utilcode.util.ToastUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CSChangePasswordActivity extends AbstractChangePasswordActivity {
    /**
     * Built once when the activity is created, so a later change to the WebLoginUrl property does
     * not affect a screen that is already open.
     */
    private final String CHANGE_PASSWORD_URL = EnvironmentVariable.getProperty("WebLoginUrl") + "/rest/reSetUserPass";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestChangePwd() {
        // The old password is checked only against the locally saved copy, so a mismatch stops
        // here without any network call.
        if (EnvironmentVariable.getPassword().equals(et_oldPassword.getText().toString())) {
            changePassword();
        } else {
            ToastUtils.showShort("原密码错误");
        }
    }

    private void changePassword() {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        // Validation runs before the request body is built, so a weak new password never reaches
        // the server.
        if (!isLegalPassword(et_password.getText().toString())) {
            ToastUtils.showShort("新密码不符合规范");
            return;
        }
        try {
            dataObj.put("F_ZGBH", EnvironmentVariable.getUserName());
            dataObj.put("F_PASS", et_password.getText().toString());
            dataObj.put("MODE", "1");
            dataObj.put("CHECK_PASS", et_oldPassword.getText().toString());
            jsonObject.put("params", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskRequestUtils.processTasksByRestful(TAG, CHANGE_PASSWORD_URL, jsonObject.toString(), new TaskRequestUtils.ProcessTasksCallBack() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONObject responseJson = new JSONObject(object);
                    // Only a code of exactly "0" counts as success. Any other code shows the
                    // server's msg, or a default text when msg is missing. A body that is not JSON
                    // falls into the catch below.
                    if ("0".equals(responseJson.optString("code"))) {
                        // The saved password is replaced before the login-expired logout event is
                        // raised, and this screen then closes.
                        EnvironmentVariable.setPassword(et_password.getText().toString());
                        LogoutEvent logoutEvent = new LogoutEvent(LogoutEvent.TYPE_LOGIN_OUT_OF_DATE);
                        logoutEvent.setMsg("密码修改成功，请重新登录");
                        LogOutUtils.getInstance().getLogOutManager().notifyOffline(logoutEvent);
                        finish();
                    } else {
                        ToastUtils.showShort(responseJson.optString("msg", "密码修改失败"));
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("密码修改失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort("密码修改失败，请检查网络");
            }
        });


    }


    /**
     * Matches only when there is at least one uppercase letter, one lowercase letter, one digit
     * and one of the listed symbols, and at least 12 characters in total. It also rejects 123456
     * starting at the third character or later. For example, "Abcdefgh1!xy" (12 characters)
     * passes, while "Abc1!defghi" (11 characters) fails.
     */
    public boolean isLegalPassword(String password) {
        String regex = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[~!@#$%^&*()_+`\\-={}:\\\"\\'<>?,.\\/]).(.(?!123456)){11,}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(password).matches();
    }

}
