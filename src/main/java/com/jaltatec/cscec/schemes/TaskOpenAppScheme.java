package com.jaltatec.cscec.schemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.frame.utils.UriSchemeFactory;
import com.ef.util.HomeRouteUtil;

/** "openApp": brings up the app's home screen. */
public class TaskOpenAppScheme implements UriSchemeFactory.ISchemeProcessor {

    @Override
    public void doActioin(Context mContext, int position, Intent intent) {
        HomeRouteUtil.routeToHomeActivity(mContext, false);
        ((Activity) mContext).finish();
    }
}
