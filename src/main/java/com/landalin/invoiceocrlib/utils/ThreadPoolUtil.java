package com.landalin.invoiceocrlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed pool for background work that must not block the caller.
 */
public class ThreadPoolUtil {

    private static final ExecutorService pool = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
