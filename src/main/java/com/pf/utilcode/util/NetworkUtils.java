/*
 * Reports network connectivity by passing the application context to NetUtil.
 */
package com.pf.utilcode.util;

import com.jaltatec.util.AppContext;
import com.pf.library.utils.NetUtil;

public class NetworkUtils {

    public static boolean isConnected() {
        return NetUtil.isNetAvailable(AppContext.getInstance());
    }
}
