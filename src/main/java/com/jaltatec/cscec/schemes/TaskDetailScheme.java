package com.jaltatec.cscec.schemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.frame.utils.UriSchemeFactory;
import com.ef.util.HomeRouteUtil;

/** "taskDetail", "tasklist", "taskDetails": brings up the home screen, where the tasks are. */
public class TaskDetailScheme implements UriSchemeFactory.ISchemeProcessor {

    @Override
    public void doActioin(Context mContext, int position, Intent intent) {
        HomeRouteUtil.routeToHomeActivity(mContext, false);
        ((Activity) mContext).finish();
    }
}
