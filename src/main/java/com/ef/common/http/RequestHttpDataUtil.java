package com.ef.common.http;

import com.ef.common.BaseRequestManager;

/**
 * Requests sent with the tag TAG; the login managers post the login form under it.
 */
public class RequestHttpDataUtil {

    public static final String TAG = "RequestHttpDataUtil";

    /**
     * Cancels every pending request tagged TAG, such as a login still under way.
     */
    public static void cannelRequest() {
        BaseRequestManager.cannelRequest(TAG);
    }
}
