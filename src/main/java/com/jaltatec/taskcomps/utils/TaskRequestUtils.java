/*
 * Posts a JSON body asynchronously through TCommonRequestManager. It passes the raw reply text to
 * a screen's ProcessTasksCallBack on success, and the error message on failure.
 */
package com.jaltatec.taskcomps.utils;

import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;

/** JSON requests of the task screens to the REST services. */
public class TaskRequestUtils {

    public interface ProcessTasksCallBack {
        void onSuccess(String object);

        void onFail(String errorMsg);
    }

    /**
     * The tag groups this request with the screen's others, so cancelling by that tag through
     * BaseRequestManager drops it too.
     */
    public static void processTasksByRestful(String tag, String url, String json, final ProcessTasksCallBack callBack) {
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(tag, url, json,
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        callBack.onFail(errorMsg);
                    }
                });
    }
}
