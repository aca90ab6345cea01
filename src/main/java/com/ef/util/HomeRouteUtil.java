/*
 * Both overloads end in one TheRouter navigation to the home screen; the two-argument form passes
 * a null callback.
 */
package com.ef.util;

import android.content.Context;

import com.ef.router.RouterFactory;
import com.therouter.TheRouter;
import com.therouter.router.interceptor.NavigationCallback;

/** Opens the home screen registered under KEY_APP_HOME. */
public class HomeRouteUtil {

    public static void routeToHomeActivity(Context context, boolean fromLogin) {
        routeToHomeActivity(context, fromLogin, null);
    }

    public static void routeToHomeActivity(Context context, boolean fromLogin, NavigationCallback callback) {
        // The path is looked up on each call, so KEY_APP_HOME must be registered first, or a null
        // path is built.
        TheRouter.build(RouterFactory.getRouterPath("KEY_APP_HOME")).navigation(context, callback);
    }
}
