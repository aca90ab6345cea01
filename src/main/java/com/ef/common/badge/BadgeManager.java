/*
 * Gets the count of the user's pending task bills with a one-row JSON POST to the task list URL,
 * tagged BadgeManager. It passes the server's ALLCOUNT to the callback on the main thread,
 * together with the key it was asked for.
 */
package com.ef.common.badge;

import android.content.Context;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.jaltatec.taskcomps.utils.TaskConstant;
import com.jaltatec.taskcomps.utils.TaskUserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Unread counts by kind ("taskwork": the user's pending bills on the flow-task server). */
public class BadgeManager {

    private static final String TAG = "BadgeManager";

    public interface BadgeCountCallBack {
        void onBadgeCount(int count, String detail);
    }

    private static final BadgeManager instance = new BadgeManager();

    public static BadgeManager getInstance() {
        return instance;
    }

    /** Asks the server for the count; the callback hears nothing when the request fails. */
    public void getBadgeCount(Context context, String key, BadgeCountCallBack callBack) {
        String body;
        try {
            // pageSize 1 keeps the reply small, since only the total count is read, not the rows.
            body = new JSONObject().put("UserName", TaskUserUtils.getInstance().getTaskUserId())
                    .put("status", "pending").put("pageNum", 0).put("pageSize", 1).toString();
        } catch (JSONException e) {
            return;
        }
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, TaskConstant.getTaskListUrl(), body,
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            JSONObject reply = new JSONObject(result);
                            // Only code 0 counts as success. Any other code, or a missing one
                            // (read as -1), gives no callback.
                            if (reply.optInt("code", -1) == 0) {
                                // getInt throws when ALLCOUNT is absent or cannot be read as an
                                // int, and the catch below turns that into no callback. The key
                                // comes back as detail.
                                callBack.onBadgeCount(reply.getInt("ALLCOUNT"), key);
                            }
                        } catch (JSONException ignored) {
                            // no count in the answer
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                    }
                });
    }
}
