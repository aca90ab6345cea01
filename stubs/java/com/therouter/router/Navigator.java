/*
 * Stand-in for TheRouter (cn.therouter, not served by the registry this build uses): one
 * navigation to a path, with the extras handed to the target activity. The target is the
 * activity whose manifest meta-data "therouter.path" equals the path (see com.therouter.TheRouter).
 */
package com.therouter.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jaltatec.util.AppContext;
import com.therouter.router.interceptor.NavigationCallback;

import java.io.Serializable;

public class Navigator {

    public static final String META_DATA_PATH = "therouter.path";

    private final String path;
    private final Bundle extras = new Bundle();

    public Navigator(String path) {
        this.path = path;
    }

    public Navigator withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /** Navigates from the application context. */
    public void navigation() {
        navigation(null, null);
    }

    public void navigation(Context context, NavigationCallback callback) {
        Context from = context != null ? context : AppContext.getInstance();
        ComponentName target = findTarget(from);
        if (target == null) {
            if (callback != null) {
                callback.onLost(this);
            }
            return;
        }
        Intent intent = new Intent().setComponent(target).putExtras(extras);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (callback != null) {
            callback.onArrival(this);
        }
    }

    private ComponentName findTarget(Context context) {
        if (path == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo activity : info.activities) {
                if (activity.metaData != null && path.equals(activity.metaData.getString(META_DATA_PATH))) {
                    return new ComponentName(activity.packageName, activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
