/*
 * Runs AppLauncher through JUnitCore, prints each failure's stack trace to standard error, and
 * exits with 0 on success or 1 otherwise.
 */
package com.ef.liveapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** "Start the program": runs AppLauncher under Robolectric, outside surefire. */
public final class Launch {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
