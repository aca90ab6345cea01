/*
 * Stand-in for TheRouter (cn.therouter, not served by the registry this build uses): told how a
 * navigation ended. See com.therouter.TheRouter for how routes are declared.
 */
package com.therouter.router.interceptor;

import com.therouter.router.Navigator;

public class NavigationCallback {

    /** The target activity was started. */
    public void onArrival(Navigator navigator) {
    }

    /** No activity in the manifest declares the path. */
    public void onLost(Navigator navigator) {
    }
}
