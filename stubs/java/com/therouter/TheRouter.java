/*
 * Stand-in for TheRouter (cn.therouter, not served by the registry this build uses): page routing
 * by path. There is no annotation processing; a route is declared in the manifest as meta-data
 * of the target activity:
 *
 *   <activity android:name=".SomeActivity">
 *       <meta-data android:name="therouter.path" android:value="/app/tabHome"/>
 *   </activity>
 *
 * Navigator.navigation(...) finds the activity whose "therouter.path" equals the path and starts it.
 */
package com.therouter;

import com.therouter.router.Navigator;

public class TheRouter {

    public static Navigator build(String path) {
        return new Navigator(path);
    }
}
