/*
 * Reads a string resource through the application-wide context that AppContext returns.
 */
package com.ef.utils;

import com.jaltatec.util.AppContext;

public class ResStringUtil {

    public static String getString(int resId) {
        return AppContext.getInstance().getString(resId);
    }
}
