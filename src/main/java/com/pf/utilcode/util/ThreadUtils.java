/*
 * Moves work off the main thread or back onto it. One scheduled background thread runs Tasks one
 * after another after a delay, a cached pool serves I/O work, and a main-looper Handler posts
 * delayed UI work.
 */
package com.pf.utilcode.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static final ScheduledExecutorService SINGLE_POOL = Executors.newSingleThreadScheduledExecutor();
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();

    /**
     * Runs the task on the one shared background thread after the delay; tasks run in turn.
     */
    public static <T> void executeBySingleWithDelay(Task<T> task, long delay, TimeUnit unit) {
        SINGLE_POOL.schedule(task, delay, unit);
    }

    public static ExecutorService getIoPool() {
        return IO_POOL;
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // A new Handler on the main looper is made for each call, so the runnable runs on the UI
        // thread after about delayMillis.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * A background job: doInBackground's result goes to onSuccess, anything it throws to onFail.
     */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            T result;
            try {
                result = doInBackground();
            } catch (Throwable t) {
                // onSuccess and onFail run on the worker thread, so any UI update inside them must
                // be posted to the main thread; run never calls onCancel.
                onFail(t);
                return;
            }
            onSuccess(result);
        }
    }
}
