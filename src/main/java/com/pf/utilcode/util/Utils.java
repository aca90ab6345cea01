/*
 * Returns AppContext's instance cast to Application, for callers that need that type.
 */
package com.pf.utilcode.util;

import android.app.Application;

import com.jaltatec.util.AppContext;

public class Utils {

    public static Application getApp() {
        return (Application) AppContext.getInstance();
    }
}
