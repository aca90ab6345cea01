package com.pf.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.jaltatec.util.AppContext;

public class ActivityUtils {

    /**
     * True when the context is, or wraps, an activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The activity in front, or null when none is open.
     */
    public static Activity getTopActivity() {
        return AppContext.getCurrentActivity();
    }
}
