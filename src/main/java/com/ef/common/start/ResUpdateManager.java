/*
 * Downloads, unpacks and installs the resource package. checkIsNeedToDown records the server
 * resource version and decides whether a download is needed. start then resolves the download URL
 * and drives DownLoadManager, passing progress, stop, error and completion on to a
 * ResUpdateCallBack. unzipAndEncryptFile replaces the resource directory and records the new
 * version. The stored server version is reused as the downloader's user key and as the unzip
 * marker file name, so checkIsNeedToDown should run before the other two.
 */
package com.ef.common.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ef.frame.utils.Constants;
import com.ef.frame.utils.GlobalAppPathManager;
import com.ef.interfaces.ResUpdateCallBack;
import com.ef.thirdpartycomps.R;
import com.ef.util.CommonThreadPoolUtils;
import com.ef.util.PackgeFileCheckUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;
import com.pf.resmanager.VersionManager;
import com.pf.resmanager.ZipUtil;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.ThreadUtils;
import com.pf.utilcode.util.ToastUtils;
import com.zhuiji7.filedownloader.download.DownLoadListener;
import com.zhuiji7.filedownloader.download.DownLoadManager;
import com.zhuiji7.filedownloader.download.DownLoadService;
import com.zhuiji7.filedownloader.download.dbcontrol.FileHelper;
import com.zhuiji7.filedownloader.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class ResUpdateManager {

    //资源包名称
    private final String resFileName = Constants.ResFileName;
    //下载地址
    private String resDownLoadUrl;
    //最新资源服务器版本
    private String serverResVersion;
    private DownLoadManager downLoadManager;
    private boolean isPaused = false;
    private boolean isSendNotifition = true;

    private ResUpdateCallBack mResUpdateCallBack;

    /**
     * 判断是否需要下载资源
     * @param version 服务器资源版本
     * @return true 需要下载 false不需要
     */
    public boolean checkIsNeedToDown(String version){
        // The version is stored before any test because later download and unzip steps read this
        // field.
        this.serverResVersion = version;
        // An incomplete package on disk always forces a download, even if a marker for this
        // version exists.
        if (!PackgeFileCheckUtil.checkFileIsFull(AppContext.getInstance())){
            return true;
        }else{
            //存在对应解压文件
            if(FileUtils.isFileExists(GlobalAppPathManager.UNZIP_DIR + "/" + serverResVersion)){
                return false;
            }else{
                // 删除旧的加密资源
                FileUtils.delete(FileHelper.getBaseFilePath() + VersionManager.getVersion());
                // 删除旧的解压缩资源
                FileUtils.delete(GlobalAppPathManager.UNZIP_DIR + "/" + VersionManager.getVersion());
                return true;
            }
        }
    }
    public void start(String resDownLoadUrl,ResUpdateCallBack callBack,boolean isSendNotifition){
        this.isSendNotifition = isSendNotifition;
        this.resDownLoadUrl = resDownLoadUrl;
        //配置文件中定制的资源包下载地址
        String customDownLoadUrl = EnvironmentVariable.getProperty("customResUrl", "");
        //URL在setting.properties内配置后的情况，设置替换设置文件内的URL
        if(!TextUtils.isEmpty(customDownLoadUrl)){
            // When set, the customResUrl property wins over the URL passed in, and the swap is
            // logged.
            LogUtils.e("setting.properties配置文件已更改服务器端资源文件下载链接，原始链接为" + this.resDownLoadUrl + " 新链接为" + customDownLoadUrl);
            this.resDownLoadUrl = customDownLoadUrl;
        }
        // The callback must be set before startDownLoad, because the listener and the progress
        // handler call it without null checks.
        mResUpdateCallBack = callBack;
        startDownLoad();
    }
    /**
     * lastProgress is the latest fraction, from 0 to 1, written by onProgress; currentProgress is
     * the watchdog's copy from its previous tick, used to detect a stall.
     */
    private float lastProgress ;
    private float currentProgress ;

    /**
     * Static, so it is shared by all instances; any message it receives shows the slow-network
     * toast on the main thread.
     */
    private static final Handler DOWN_ERROR_HANDLER = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showShort("网络似乎有些慢");
        }
    };
    // 下载进度的 Handler，用于回调进度条的刷新
    @SuppressLint("HandlerLeak")
    private Handler downProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the 0–100 percentage computed in onProgress.
            mResUpdateCallBack.updateProgress(msg.arg1);
        }
    };

    //开始下载
    private void startDownLoad() {
        // Counts network-error retries for this run; it rises only when a delayed retry actually
        // runs, not when the error arrives.
        AtomicInteger retryCount = new AtomicInteger();
        downLoadManager = DownLoadService.getDownLoadManager();
        // Without a download manager from the service, nothing starts and no callback fires.
        if (downLoadManager == null) {
            return;
        }
        isPaused = false;
        // user发生该变时，3方组件恢复的任务，与现任务互不储存,发生该变时确定是否储存任务
        downLoadManager.changeUser(serverResVersion);
        downLoadManager.setSupportBreakpoint(true);
        //设置当前任务
        downLoadManager.setCurrentTask(resFileName);
        //添加启动任务
        int addTaskResult = downLoadManager.addTask(Constants.ResFileName, this.resDownLoadUrl, Constants.ResFileName,isSendNotifition);
        // Single-thread, non-daemon scheduler for the stall watchdog: it first runs after 10 s and
        // then every 15 s until it is shut down on reaching 100%, stop, success, exhausted net
        // retries or an addTask result of -1.
        ScheduledExecutorService service = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(false).build());
        service.scheduleAtFixedRate(() -> {
            //两次检查之间下载进度没有变化
            if (lastProgress == currentProgress && !isPaused && currentProgress != 0 && currentProgress!=1){
                // 一定时间内下载进度没反应的话，就提示网络慢
                DOWN_ERROR_HANDLER.sendEmptyMessage(0);
            }
            // A tick shows the slow-network toast when the previous copy equals the latest
            // fraction, while not paused and not at 0 or 1. For example, 0.42 on two ticks 15 s
            // apart shows the toast.
            currentProgress = lastProgress;
            // The watchdog stops itself once the copied fraction times 100 truncates to 100, which
            // for a float needs exactly 1.0.
            if ((int) (currentProgress*100) == 100){
                service.shutdown();
            }
        },10000,15000, TimeUnit.MILLISECONDS);
        downLoadManager.setSingleTaskListener(Constants.ResFileName, new DownLoadListener() {
            @Override
            public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
                mResUpdateCallBack.startDown(0);
            }
            @Override
            public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
                // Fraction of bytes done: 3,000,000 of 12,000,000 gives 0.25, sent as arg1 25. A
                // file size of zero gives NaN or infinity under float division.
                lastProgress = (float) sqlDownLoadInfo.getDownloadSize() / sqlDownLoadInfo.getFileSize();
                Message message = new Message();
                message.arg1 = (int)(lastProgress * 100);
                downProgressHandler.sendMessage(message);
            }

            @Override
            public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
                // Stopping ends the watchdog. stopTask also sets isPaused, so any tick before
                // shutdown skips the toast.
                service.shutdown();
                mResUpdateCallBack.stop();
            }

            @Override
            public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
                // On error the task is deleted, then re-added after 2 s with this same listener
                // and restarted. These retries are not counted by retryCount, and the watchdog
                // keeps running.
                mResUpdateCallBack.error();
                downLoadManager.deleteTask(Constants.ResFileName);

                try{
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        //添加任务
                        downLoadManager.addTask(Constants.ResFileName, resDownLoadUrl, Constants.ResFileName,
                                isSendNotifition);
                        //任务传递，用于再次开启任务
                        downLoadManager.setSingleTaskListener(Constants.ResFileName, this);
                        //重新开始下载
                        downLoadManager.startTask(downLoadManager.getCurrentTask());
                    },2000);
                }catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
                service.shutdown();
                Intent stopService1 = new Intent(AppContext.getInstance(), DownLoadService.class);
                AppContext.getInstance().stopService(stopService1);
                // The path is the downloader's default folder, then the file name with
                // filterIDChars applied in parentheses, then the raw file name; the addTaskResult
                // -1 branch builds the same path.
                String downedUrl = FileHelper.getFileDefaultPath() + "/("+ FileHelper
                        .filterIDChars(sqlDownLoadInfo.getFileName()) +")"+sqlDownLoadInfo.getFileName();
                mResUpdateCallBack.downloadOver(downedUrl);
            }

            @Override
            public void onNetError(SQLDownLoadInfo sqlDownLoadInfo) {
                //重试4次后仍连接不上就直接提示"网络不可用"
                if(retryCount.get() >= 4){
                    // After four counted retries the download is abandoned: the watchdog stops, a
                    // network-unavailable toast is shown and an error is reported.
                    service.shutdown();
                    ToastUtils.showShort(R.string.common_text_net_not_available);
                    mResUpdateCallBack.error();
                    return;
                }
                try{
                    // Each retry waits 5 s on the UI thread before restarting the current task.
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        //重新开始下载
                        downLoadManager.startTask(downLoadManager.getCurrentTask());
                        retryCount.getAndIncrement();
                    },5000);
                }catch (Exception e) {
                }
            }
        });

        // An addTask result of -1 is treated as already downloaded: completion is reported at once
        // with the expected path and no task is started.
        if (addTaskResult == -1) {
            service.shutdown();
            String downedUrl = FileHelper.getFileDefaultPath() + "/("+ FileHelper
                    .filterIDChars(resFileName) +")"+resFileName;
            mResUpdateCallBack.downloadOver(downedUrl);
        } else {
            downLoadManager.startTask(Constants.ResFileName);
        }
    }
    /**
     * 关闭下载和图标
     */
    public void stopTask(){
        if(downLoadManager!=null)
            downLoadManager.stopTask(Constants.ResFileName);
        // isPaused is set even when no manager exists, which keeps the watchdog from showing the
        // slow-network toast.
        isPaused = true;
        Intent stopService1 = new Intent(AppContext.getInstance(), DownLoadService.class);
        AppContext.getInstance().stopService(stopService1);
    }

    /**
     * 解压资源包
     * @param filePath
     */

    public void unzipAndEncryptFile(String filePath) {
        // The work is handed to CommonThreadPoolUtils.execute, and unzipOver is called from inside
        // that task.
        CommonThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String resDir = GlobalAppPathManager.RES_DIR;
                //将现有资源包去掉
                if (FileUtils.createOrExistsDir(resDir)) {
                    FileUtils.rename(resDir, "res_back");
                }
                try {
                    FileUtils.createOrExistsDir(resDir);
                    // The package is copied into the fresh resource directory under resFileName
                    // and unzipped from there into UNZIP_DIR.
                    String tempResDir = GlobalAppPathManager.RES_DIR + "/" + resFileName;
                    FileHelper.copyFile(filePath, tempResDir);
                    //解压 res.zip资源包
                    if (new ZipUtil().unZip(tempResDir, GlobalAppPathManager.UNZIP_DIR)) {
                        // The version marker is written and the backup deleted before
                        // VersionManager records the version and the callback hears of success, so
                        // checkIsNeedToDown finds the marker next time.
                        FileUtils.createOrExistsFile(GlobalAppPathManager.UNZIP_DIR + "/" + serverResVersion);
                        FileUtils.delete(GlobalAppPathManager.APP_ROOT + File.separator + "res_back");//删除备份
                        VersionManager.setVersion(serverResVersion);
                        mResUpdateCallBack.unzipOver(true, serverResVersion);
                    } else {
                        throw new IOException("解压资源文件失败");
                    }
                } catch (Exception exception) {
                    // Any failure, including an unzip that returns false, reports failure, deletes
                    // the partial resource directory and renames res_back back to res.
                    mResUpdateCallBack.unzipOver(false, serverResVersion);
                    LogUtils.e("解压资源文件失败");
                    FileUtils.delete(GlobalAppPathManager.RES_DIR);
                    FileUtils.rename(GlobalAppPathManager.APP_ROOT + File.separator + "res_back", "res");
                    exception.printStackTrace();
                }
            }
        });
    }

}
