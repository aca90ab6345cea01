/*
 * Reads one value from the app's manifest meta-data through the package manager.
 */
package com.pf.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jaltatec.util.AppContext;

public class MetaDataUtils {

    /**
     * The application's manifest meta-data value for key as text, or "" when it is not there.
     */
    public static String getMetaDataInApp(String key) {
        Context context = AppContext.getInstance();
        try {
            // GET_META_DATA is required; without it the returned ApplicationInfo carries no
            // metaData bundle.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                // Values that are not strings, such as integers or booleans, come back through
                // String.valueOf, e.g. an integer 5 becomes "5".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
