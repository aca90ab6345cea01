package com.ef.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.frame.utils.UriSchemeFactory;
import com.ef.util.HomeRouteUtil;

/** "conversation": brings up the home screen with its chat tab. */
public class ImConversationSchemeProcessor implements UriSchemeFactory.ISchemeProcessor {

    @Override
    public void doActioin(Context context, int position, Intent intent) {
        HomeRouteUtil.routeToHomeActivity(context, false);
        ((Activity) context).finish();
    }
}
