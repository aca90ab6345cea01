/*
 * Downloads one file through the shared DownLoadManager under the PublicAccount user and reports
 * percentage progress and the final local path to a PublicAccoutDownInterface. It can also copy
 * and unzip a local archive on a worker thread. start names the file after the URL's last path
 * segment and begins the task, while stopTask and startTaskID pause and resume it. Errors recreate
 * the task, and network errors retry it after a short wait.
 */
package com.ef.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltatec.util.AppContext;
import com.pf.utilcode.util.ZipUtils;
import com.zhuiji7.filedownloader.download.DownLoadListener;
import com.zhuiji7.filedownloader.download.DownLoadManager;
import com.zhuiji7.filedownloader.download.DownLoadService;
import com.zhuiji7.filedownloader.download.dbcontrol.FileHelper;
import com.zhuiji7.filedownloader.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * fileName, the two scales, isPaused and the stall timer are static, so every instance shares them.
 * Starting another download changes the file that stopTask and startTaskID act on.
 */
public class PublicAccoutDown {
	private PublicAccoutDownInterface publicAccoutDownInterface;
	private Context mContext;
	private static String fileName;
	private String publicAccoutDownUrl;// 下载地址
	private DownLoadManager manager;
	private static float nowScale;
	private static float lastScale;
	private static boolean isPaused;
	private static Timer stallTimer;
	/**
	 * Both handlers are bound to the looper of the thread that constructs this object, so toasts
	 * and progress callbacks run there rather than on download or timer threads.
	 */
	private Handler downErrorHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(mContext,"网络不稳定。",Toast.LENGTH_LONG).show();
		}

	};

	private Handler downProgressHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			publicAccoutDownInterface.updateProgress(msg.arg1);
		}

	};

	public PublicAccoutDown(Context mContext){
		this.mContext=mContext;
	}

	
	public void start(String publicAccoutDownUrl,
			PublicAccoutDownInterface publicAccoutDownInterface) {
		this.publicAccoutDownUrl = publicAccoutDownUrl;
		this.publicAccoutDownInterface = publicAccoutDownInterface;
		// For example, a URL ending in /files/pack.zip gives fileName pack.zip, which also serves
		// as the task id.
		fileName = publicAccoutDownUrl.substring(publicAccoutDownUrl.lastIndexOf("/") + 1);
		startDownLoad();
	}
	
	/**
	 * 开始下载任务
	 */
	private void startDownLoad() {
		manager = DownLoadService.getDownLoadManager();
		// With no download manager available, the method returns without any callback to the
		// interface.
		if (manager == null) {
			return;
		}
		manager.changeUser("PublicAccount");
		manager.setSupportBreakpoint(true);

		// Removes any earlier copy at the path under which the manager stores the file, the same
		// path that onSuccess builds.
		File file = new File(FileHelper.getFileDefaultPath() + "/("
				+ FileHelper.filterIDChars(fileName) + ")" + fileName);
		if (file.exists()) {
			file.delete();
		}
		int s = manager.addTask(fileName, publicAccoutDownUrl, fileName);
		// The new download replaces the earlier one's stall timer and starts from its own progress.
		if (stallTimer != null)
			stallTimer.cancel();
		nowScale = lastScale = 0;
		isPaused = false;
		// The first check runs one second after scheduling, then every ten seconds.
		final Timer timerFresh = stallTimer = new Timer();
		// 每10秒检查一次进度，未暂停且进度无变化时提示网络不稳定
		timerFresh.schedule(new TimerTask() {
			@Override
			public void run() {
				// nowScale holds the progress seen at the previous tick. A toast is posted if
				// lastScale has not moved since then, the download is not paused and some progress
				// exists. For example, 0.40 at two ticks in a row triggers it, while 0 never does.
				if (lastScale == nowScale && !isPaused
						&& nowScale != 0)
					downErrorHandler.sendEmptyMessage(0);

				nowScale = lastScale;
				// The timer stops when the truncated percentage reaches 100 (0.999 gives 99), or at
				// onSuccess.
				if ((int) (lastScale * 100) == 100) {
					timerFresh.cancel();
				}

			}
		}, 1000, 10 * 1000);
		DownLoadListener listener = new DownLoadListener() {
			@Override
			public void onStart(SQLDownLoadInfo fileInfo) {
			}

			@Override
			public void onProgress(SQLDownLoadInfo fileInfo, boolean change) {
				// Ratio of downloaded to total bytes. For example, 512 of 2048 gives 0.25, which
				// is sent to the handler as 25.
				float scale = (float) fileInfo.getDownloadSize()
						/ (float) fileInfo.getFileSize();
				lastScale = scale;
				Message msg = new Message();
				msg.arg1 = (int) (scale * 100);
				downProgressHandler.sendMessage(msg);
			}

			public void onStop(SQLDownLoadInfo fileInfo, boolean byUser) {
				publicAccoutDownInterface.stop();
			}

			@Override
			public void onError(SQLDownLoadInfo fileInfo) {
				publicAccoutDownInterface.error();
				// After notifying the caller, the task is recreated from scratch and this listener
				// reattached, so each error restarts the download.
				manager.deleteTask(fileName);
				manager.addTask(fileName, publicAccoutDownUrl, fileName);
				manager.setSingleTaskListener(fileName, this);
				manager.startTask(manager.getCurrentTask());
			}

			@Override
			public void onSuccess(SQLDownLoadInfo fileInfo) {
				// Stops the stall timer and the download service before handing the stored file's
				// path to the caller.
				timerFresh.cancel();
				mContext.stopService(new Intent(mContext,DownLoadService.class));
				String path = FileHelper.getFileDefaultPath() + "/("
						+ FileHelper.filterIDChars(fileInfo.getFileName()) + ")"
						+ fileInfo.getFileName();
				publicAccoutDownInterface.downloadOver(path);

			}

			@Override
			public void onNetError(SQLDownLoadInfo fileInfo) {
                try {
                    // Waits three seconds on the callback's thread and then resumes the current
                    // task; an exception skips the retry.
                    Thread.sleep(3000l);
                    manager.startTask(manager.getCurrentTask());
                }catch (Exception e){
                    return;
                }

			}
		};
		manager.setSingleTaskListener(fileName, listener);
		//本机已经下载过这个文件，直接返回成功
		if (s == -1) {
			timerFresh.cancel();
			String path = FileHelper.getFileDefaultPath() + "/("
					+ FileHelper.filterIDChars(fileName) + ")"
					+ fileName;
			publicAccoutDownInterface.downloadOver(path);
		} else {//开始下载
			manager.startTask(fileName);
		}

	}

	/**
	 * 下载停止
	 */
	public void stopTask() {
		if (manager != null)
			manager.stopTask(fileName);
		// Marks the pause so the stall check stays silent, then stops the download service through
		// the application context.
		isPaused=true;
		AppContext.getInstance().stopService(new Intent(AppContext.getInstance(),DownLoadService.class));
	}

	/**
	 * 开始下载
	 */
	public void startTaskID() {
		// Requires an earlier start, since manager is assigned only in startDownLoad.
		manager.startTask(fileName);
		isPaused=false;
	}

	/**
	 * 解压本地文件
	 */
	public void unzipAndEncryptFile(String filePath,String taskfilePath){
		new Thread(new Runnable() {
			@Override
			public void run() {
                FileHelper.copyFile(filePath, taskfilePath);
                // Directory of the task file with its trailing slash, e.g. /data/x/pkg.zip gives
                // /data/x/.
                String parentpath = taskfilePath.substring(0, taskfilePath.lastIndexOf("/") + 1);
                boolean isSuccess = false;

                File parentDir=new File(parentpath);
                if(!parentDir.exists()){
                    try {
                        parentDir.mkdir();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Extraction happens only after every entry is found to resolve inside the
                    // target directory. It counts as a success only if at least one file came out.
                    if (entriesStayInside(taskfilePath, parentpath)
                            && ZipUtils.unzipFile(taskfilePath, parentpath).size() > 0) {
                        isSuccess = true;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (isSuccess) {
                    // An empty marker file named 0.0.1 is created beside the extracted files if
                    // absent.
                    File versionedFile = new File(parentpath + "0.0.1");
                    if (!versionedFile.exists()) {
                        try {
                            versionedFile.createNewFile();
                        } catch (Exception e) {
                        }
                    }
                    deleteFile(filePath);
                    deleteFile(taskfilePath);
                    // On success both archives are deleted and unZIPOVER runs on this worker
                    // thread. On failure neither happens and no callback is made.
                    publicAccoutDownInterface.unZIPOVER();
                }
			}
		}).start();
	}

    /**
     * Resolves each entry name against the canonical destination. The trailing separator on both
     * sides stops /a/bc from passing as inside /a/b, and a name such as ../x resolves outside and
     * fails. An empty destDir means the current directory.
     */
    private static boolean entriesStayInside(String zipPath, String destDir) throws IOException {
        File baseDir = new File(destDir.isEmpty() ? "." : destDir);
        String base = baseDir.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String path = new File(baseDir, entries.nextElement().getName()).getCanonicalPath();
                if (!(path + File.separator).startsWith(base)) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    /**
     * 根据路径删除指定的文件
     *
     * @param filePath 文件路径
     */
    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
