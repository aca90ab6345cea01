/*
 * Stand-in for DownLoadManager of the zhuiji7 FileDownloader library (a GitHub project no package
 * registry serves). Keeps the current user's download tasks in memory. A started task downloads
 * its URL over HTTP on a background thread into "<file>.tmp", going on from the bytes already
 * there with a Range header when breakpoints are on, and then renames it to
 * FileHelper.getFileDefaultPath() + "/(" + filterIDChars(taskID) + ")" + fileName. Listeners hear
 * of it on the main thread. The notify flag of addTask is taken; no notification is shown.
 */
package com.zhuiji7.filedownloader.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jaltatec.util.AppContext;
import com.zhuiji7.filedownloader.download.dbcontrol.FileHelper;
import com.zhuiji7.filedownloader.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownLoadManager {

    private static final int TIMEOUT_MILLIS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks live only in this map and are gone when the process ends, whereas the library records
     * its tasks in a database so that unfinished ones come back.
     */
    private final Map<String, Task> tasks = new HashMap<>();
    private final Map<String, DownLoadListener> listeners = new HashMap<>();
    private String userID;
    private volatile boolean supportBreakpoint;
    private String currentTask;

    DownLoadManager() {
    }

    /** Another user's tasks are stopped without a word and dropped; files go to that user's folder. */
    public synchronized void changeUser(String userID) {
        if (userID.equals(this.userID)) {
            return;
        }
        for (Task task : tasks.values()) {
            task.stop(false);
        }
        tasks.clear();
        this.userID = userID;
        FileHelper.setUserID(userID);
    }

    public void setSupportBreakpoint(boolean supportBreakpoint) {
        this.supportBreakpoint = supportBreakpoint;
    }

    public synchronized void setCurrentTask(String taskID) {
        currentTask = taskID;
    }

    public synchronized String getCurrentTask() {
        return currentTask;
    }

    /**
     * -1 when the file is downloaded already, 0 when that task is running, else 1 (a task that
     * is not running is replaced).
     */
    public synchronized int addTask(String taskID, String url, String fileName) {
        if (new File(FileHelper.getFileDefaultPath() + "/(" + FileHelper.filterIDChars(taskID) + ")" + fileName).exists()) {
            return -1;
        }
        Task task = tasks.get(taskID);
        if (task != null && task.running) {
            return 0;
        }
        tasks.put(taskID, new Task(taskID, url, fileName));
        return 1;
    }

    public int addTask(String taskID, String url, String fileName, boolean isNotify) {
        return addTask(taskID, url, fileName);
    }

    public synchronized void setSingleTaskListener(String taskID, DownLoadListener listener) {
        listeners.put(taskID, listener);
    }

    public synchronized void startTask(String taskID) {
        Task task = tasks.get(taskID);
        if (task == null || task.running) {
            return;
        }
        task.running = true;
        task.stopped = false;
        Context context = AppContext.getInstance();
        try {
            context.startService(new Intent(context, DownLoadService.class));
        } catch (IllegalStateException e) {
            // the app is in the background: the download runs without the service
        }
        Thread thread = new Thread(task, "DownLoadManager-" + taskID);
        thread.setDaemon(true);
        thread.start();
    }

    /** The listener hears onStop. */
    public synchronized void stopTask(String taskID) {
        Task task = tasks.get(taskID);
        if (task != null) {
            task.stop(true);
        }
    }

    /** Stops the task without a word and drops it with its partial file. */
    public synchronized void deleteTask(String taskID) {
        Task task = tasks.remove(taskID);
        if (task != null) {
            task.stop(false);
            new File(task.path + ".tmp").delete();
        }
    }

    private interface Report {
        void to(DownLoadListener listener);
    }

    private void report(String taskID, Report report) {
        mainHandler.post(() -> {
            DownLoadListener listener;
            synchronized (this) {
                listener = listeners.get(taskID);
            }
            if (listener != null) {
                report.to(listener);
            }
        });
    }

    private final class Task implements Runnable {
        final String taskID;
        final String url;
        final String fileName;
        final String path;
        volatile boolean running;
        volatile boolean stopped;
        volatile boolean tellStop;
        long downloadSize;
        long fileSize = -1;

        Task(String taskID, String url, String fileName) {
            this.taskID = taskID;
            this.url = url;
            this.fileName = fileName;
            this.path = FileHelper.getFileDefaultPath() + "/(" + FileHelper.filterIDChars(taskID) + ")" + fileName;
        }

        void stop(boolean tell) {
            tellStop = tell;
            stopped = true;
        }

        SQLDownLoadInfo info() {
            return new SQLDownLoadInfo(fileName, downloadSize, fileSize);
        }

        @Override
        public void run() {
            boolean breakpoint = supportBreakpoint;
            File temp = new File(path + ".tmp");
            HttpURLConnection connection = null;
            try {
                if (!breakpoint) {
                    temp.delete();
                }
                downloadSize = temp.length();
                SQLDownLoadInfo started = info();
                report(taskID, listener -> listener.onStart(started));
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                if (downloadSize > 0) {
                    connection.setRequestProperty("Range", "bytes=" + downloadSize + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    error();
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    downloadSize = 0;
                }
                long length = connection.getContentLengthLong();
                fileSize = length < 0 ? -1 : downloadSize + length;
                File dir = temp.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    error();
                    return;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[8192];
                    long reported = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (stopped) {
                            if (tellStop) {
                                SQLDownLoadInfo at = info();
                                report(taskID, listener -> listener.onStop(at, breakpoint));
                            }
                            return;
                        }
                        out.write(buffer, 0, read);
                        downloadSize += read;
                        long percent = fileSize > 0 ? downloadSize * 100 / fileSize : -1;
                        if (percent != reported) {
                            reported = percent;
                            SQLDownLoadInfo at = info();
                            report(taskID, listener -> listener.onProgress(at, breakpoint));
                        }
                    }
                }
                if (fileSize >= 0 && downloadSize < fileSize) {
                    throw new IOException("connection closed at " + downloadSize + " of " + fileSize);
                }
                if (!temp.renameTo(new File(path))) {
                    error();
                    return;
                }
                synchronized (DownLoadManager.this) {
                    if (tasks.get(taskID) == this) {
                        tasks.remove(taskID);
                    }
                }
                SQLDownLoadInfo done = info();
                report(taskID, listener -> listener.onSuccess(done));
            } catch (MalformedURLException e) {
                error();
            } catch (IOException e) {
                if (!stopped) {
                    SQLDownLoadInfo at = info();
                    report(taskID, listener -> listener.onNetError(at));
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                running = false;
            }
        }

        private void error() {
            SQLDownLoadInfo at = info();
            report(taskID, listener -> listener.onError(at));
        }
    }
}
