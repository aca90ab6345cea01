package com.ef.chat.utils;

import com.ef.util.CommonThreadPoolUtils;

/**
 * Runs the chat module's background tasks on the app's shared pool.
 */
public class ThreadPoolUtils {

    public static void execute(Task task) {
        CommonThreadPoolUtils.execute(task);
    }

    public static abstract class Task implements Runnable {

        @Override
        public final void run() {
            work();
        }

        protected abstract void work();
    }
}
