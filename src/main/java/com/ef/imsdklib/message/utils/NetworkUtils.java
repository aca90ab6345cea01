/*
 * Asks NetUtil, with AppUtils' application context, whether a network is available.
 */
package com.ef.imsdklib.message.utils;

import com.pf.library.utils.NetUtil;

/** The device's network state. */
public class NetworkUtils {

    public static boolean isConnected() {
        return NetUtil.isNetAvailable(AppUtils.getApp());
    }
}
