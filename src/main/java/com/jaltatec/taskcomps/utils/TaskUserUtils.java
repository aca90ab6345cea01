/*
 * Picks the user whose tasks are queried and fetches that user's bill-maker details. getTaskUserId
 * prefers the newUserId property and falls back to the signed-in name. requestMakeBillUserInfo
 * posts that id to the bill server and stores the reply text in the shared EnvironmentVariable
 * properties, where other code reads it.
 */
package com.jaltatec.taskcomps.utils;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.StringUtils;

import java.util.HashMap;

/** Whose tasks the task screens show: the query user (newUserId) or else the signed-in user. */
public class TaskUserUtils {

    private static final String TAG = "TaskUserUtils";

    /**
     * A single instance is created eagerly; the class holds no per-call state of its own.
     */
    private static final TaskUserUtils instance = new TaskUserUtils();

    public static TaskUserUtils getInstance() {
        return instance;
    }

    public String getTaskUserId() {
        String newUserId = EnvironmentVariable.getProperty("newUserId");
        // Example: when newUserId is unset or empty per StringUtils.isEmpty, the result is
        // EnvironmentVariable.getUserName().
        return StringUtils.isEmpty(newUserId) ? EnvironmentVariable.getUserName() : newUserId;
    }

    /** Fetches the bill maker's details (unit, department) of the task user into makeBillUserInfo. */
    public void requestMakeBillUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserName", getTaskUserId());
        // TAG is the request tag, so cancelling requests under "TaskUserUtils" also drops this
        // one.
        TCommonRequestManager.getInstance().requestPostByAsyn(TAG,
                EnvironmentVariable.getProperty("csBZCreateBillServerUrl") + "/rest/user/makeBillUserInfo", params,
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        EnvironmentVariable.setProperty("makeBillUserInfo", result);
                    }

                    // On failure makeBillUserInfo keeps whatever value it held before.
                    @Override
                    public void onReqFailed(String errorMsg) {
                    }
                });
    }
}
