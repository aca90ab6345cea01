/*
 * Lets the signed-in user authorize a new device shown by a scanned QR code. initData parses the
 * "qrResult" JSON extra into the account id and the device's name, number and id, and shows them.
 * Tapping accept checks that the QR's account matches the current user name, asks for
 * confirmation, then authLogin sends an asynchronous GET to the BSServerUrl authorize endpoint. On
 * code "0" it toasts success and reports this session offline through the logout manager; any
 * other code, a failed request or an unparsable reply shows a failure toast.
 */
package com.jaltatec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ef.base.PmBaseActivity;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.model.event.LogoutEvent;
import com.ef.util.LogOutUtils;
import com.ef.utils.ResStringUtil;
import com.ef.view.CommonTitleBar;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.BaseDeviceUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;

import net.sf.json.JSONObject;

public class QrAuthLoginActivity extends PmBaseActivity implements View.OnClickListener {

    private CommonTitleBar commonTitleBar;
    private TextView tv_deviceNo;
    private TextView tv_deviceName;
    private TextView tv_id;

    private String userId;
    private String deviceName;
    private String deviceNo;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ef.liveapp.R.layout.activity_qr_auth_login);
        initView();
        initData();
    }

    private void initData() {
        String qrResult = getIntent().getStringExtra("qrResult");
        // With a null or empty extra the fields stay null and the views keep their layout text.
        if (StringUtils.isEmpty(qrResult)) {
            return;
        }

        JSONObject obj = JSONObject.fromObject(qrResult);
        // optString gives an empty string for a missing key, so a QR without "userId" leaves
        // userId as "" rather than null.
        userId = obj.optString("userId");
        tv_id.setText(userId);
        deviceName = obj.optString("deviceName");
        deviceNo = obj.optString("deviceNo");
        deviceId = obj.optString("deviceId");
        tv_deviceNo.setText(deviceNo);
        tv_deviceName.setText(deviceName);
    }

    private void initView() {
        commonTitleBar = findViewById(com.pm.app.R.id.commonTitleBar);
        commonTitleBar.setCenterTextViewText(ResStringUtil.getString(com.ef.liveapp.R.string.login_qrAuthLogin));
        commonTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_id = findViewById(com.pm.app.R.id.tv_id);
        tv_deviceNo = findViewById(com.ef.liveapp.R.id.tv_deviceNo);
        tv_deviceName = findViewById(com.ef.liveapp.R.id.tv_deviceName);

        findViewById(com.pm.app.R.id.btn_accept).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.pm.app.R.id.btn_accept) {
            //判断是否同一账号
            if(userId != null){
                if (!userId.equals(EnvironmentVariable.getUserName())) {
                    ToastUtils.showLong("非同一账号,无法授权!");
                    return;
                }
            }
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(ResStringUtil.getString(com.ef.liveapp.R.string.login_isAuthLogin))
                    .setMessage(ResStringUtil.getString(com.ef.liveapp.R.string.login_AuthLogin_Dialog))
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            authLogin();
                        }
                    })
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void authLogin() {
        showLoading(ResStringUtil.getString(com.ef.liveapp.R.string.login_Auth_loading));
        String url = EnvironmentVariable.getProperty("BSServerUrl") + "USER/v1/authorize";
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", EnvironmentVariable.getUserName());
        // currentDeviceId identifies this phone, while newDeviceId, deviceType and deviceName
        // describe the device from the QR code.
        param.put("currentDeviceId", BaseDeviceUtils.getUniqueId(this));
        param.put("newDeviceId", deviceId);
        param.put("deviceType", deviceNo);
        param.put("deviceName", deviceName);
        param.put("messageCode", "");
        TCommonRequestManager.getInstance().requestGetByAsyn(TAG,
                url, param,
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Dismissed first in both callbacks so the loading view closes whatever
                        // the outcome.
                        dismissLoading();
                        try {
                            // The body is trimmed before parsing; a reply that isn't JSON lands in
                            // the catch below.
                            JSONObject jsonObject = JSONObject.fromObject(result.trim());
                            String code = jsonObject.optString("code");
                            // Only the string code "0" counts as success; otherwise the server's
                            // "msg" is appended to the failure text.
                            if ("0".equals(code)) {
                                //授权成功
                                ToastUtils.showShort(ResStringUtil.getString(com.ef.liveapp.R.string.login_AuthLogin_Success));
                                //退出当前登录
                                LogOutUtils.getInstance().getLogOutManager().notifyOffline(new LogoutEvent(LogoutEvent.TYPE_DEFAULT));
                            } else {
                                //授权失败
                                ToastUtils.showShort(ResStringUtil.getString(com.ef.liveapp.R.string.login_AuthLogin_Failed) + jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Any exception during parsing or handling is shown as a failure with
                            // its message.
                            ToastUtils.showShort(ResStringUtil.getString(com.ef.liveapp.R.string.login_AuthLogin_Failed) + e.getMessage());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dismissLoading();
                        //授权失败
                        ToastUtils.showShort(ResStringUtil.getString(com.ef.liveapp.R.string.login_AuthLogin_Failed) + errorMsg);
                    }
                });
    }
}
