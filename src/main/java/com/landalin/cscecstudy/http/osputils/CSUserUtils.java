package com.landalin.cscecstudy.http.osputils;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.landalin.cscecstudy.constants.StudyUrlConstants;
import com.pf.utilcode.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the signed-in user's study profile from the study server and keeps the reply in
 * EnvironmentVariable under KEY_CS_USER_INFO for the study screens.
 */
public class CSUserUtils {

    public static final String KEY_CS_USER_INFO = "csUserInfo";

    static final String USER_INFO_PATH = "rest/user/getUserInfo";

    private static final String TAG = "CSUserUtils";

    private static final CSUserUtils instance = new CSUserUtils();

    public static CSUserUtils getInstance() {
        return instance;
    }

    /**
     * Posts {"ParamRoot":{"F_ZGBH":user},"EnvRoot":{"UserName":user}} in the study server's
     * request form. A failed request leaves the stored profile as it was.
     */
    public void requestCsUserInfo() {
        String userName = EnvironmentVariable.getUserName();
        String body;
        try {
            body = new JSONObject()
                    .put("ParamRoot", new JSONObject().put("F_ZGBH", userName))
                    .put("EnvRoot", new JSONObject().put("UserName", userName))
                    .toString();
        } catch (JSONException e) {
            LogUtils.e(e);
            return;
        }
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG,
                StudyUrlConstants.BASE_URL_OSP + USER_INFO_PATH, body,
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        EnvironmentVariable.setProperty(KEY_CS_USER_INFO, result);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        LogUtils.e(TAG, errorMsg);
                    }
                });
    }
}
