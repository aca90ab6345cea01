package com.pf.library.upload;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs upload tasks a few at a time; the rest wait in the queue until a thread is free.
 */
public class UploadThreadPoolUtils {

	private static final int POOL_SIZE = 3;

	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
			30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	/**
	 * Returns true when a thread starts the task now, false when it has to wait in the queue.
	 */
	public static synchronized boolean execute(Task task) {
		boolean startsNow = POOL.getActiveCount() + POOL.getQueue().size() < POOL_SIZE;
		POOL.execute(task);
		return startsNow;
	}

	/**
	 * Removes the waiting task for path. Returns false when none was waiting.
	 */
	public static synchronized boolean cancelWaitTask(String path) {
		Iterator<Runnable> waiting = POOL.getQueue().iterator();
		while (waiting.hasNext()) {
			Runnable runnable = waiting.next();
			if (runnable instanceof Task && path != null && path.equals(((Task) runnable).getPath())) {
				waiting.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * One unit of work for the pool. A task that has a public field mPath is matched by it.
	 */
	public abstract static class Task implements Runnable {

		@Override
		public void run() {
			work();
		}

		protected abstract void work();

		String getPath() {
			try {
				Object path = getClass().getField("mPath").get(this);
				return path == null ? null : path.toString();
			} catch (ReflectiveOperationException e) {
				return null;
			}
		}
	}
}
