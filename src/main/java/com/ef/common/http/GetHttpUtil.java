package com.ef.common.http;

import com.ef.common.BaseRequestManager;

/**
 * Requests sent with the tag TAG.
 */
public class GetHttpUtil {

    public static final String TAG = "GetHttpUtil";

    /**
     * Cancels every pending request tagged TAG.
     */
    public static void cannelRequest() {
        BaseRequestManager.cannelRequest(TAG);
    }
}
