/*
 * Reads screen sizes through the application context: getRealSize on the default display gives the
 * full panel, and the resources' display metrics give the area the app uses.
 */
package com.pf.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.jaltatec.util.AppContext;

/**
 * Screen sizes in pixels: the whole display, or the part the app may draw on (without system
 * bars).
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return realSize().x;
    }

    public static int getScreenHeight() {
        return realSize().y;
    }

    public static int getAppScreenWidth() {
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight() {
        return AppContext.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    private static Point realSize() {
        WindowManager wm = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize counts the status and navigation bars, so it can exceed the app size, e.g.
        // 2400 against 2280 pixels high.
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
