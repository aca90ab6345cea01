package com.ef.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for the app's background jobs. */
public class CommonThreadPoolUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
