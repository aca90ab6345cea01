/*
 * Holds the Application and tracks the activity most recently created or resumed, using lifecycle
 * callbacks. init must run first; until then getInstance and getCurrentActivity return null.
 */
package com.jaltatec.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application context and the activity in front, for code that has neither at hand.
 * BaseApp sets it before anything reads EnvironmentVariable.
 */
public class AppContext {

    private static Application application;

    /**
     * Set on each create and resume, and cleared only when that same activity is destroyed. A
     * paused or stopped activity therefore stays here until another one is created or resumed.
     */
    private static Activity currentActivity;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check keeps a newer activity. Example: when B is resumed over A and
                // A is destroyed afterwards, currentActivity stays B.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Context getInstance() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
