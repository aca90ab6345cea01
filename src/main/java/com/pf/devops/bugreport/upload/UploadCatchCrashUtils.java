/*
 * Records a caught throwable for upload. It is turned into crash details of the custom or system
 * type and serialised to JSON in a new record with upload state 0. That record is saved to the
 * crash database, and an upload of every state-0 record is then started without delay.
 */
package com.pf.devops.bugreport.upload;

import com.pf.devops.bugreport.bean.CrashDetailBean;
import com.pf.devops.bugreport.bean.CrashRecordBean;
import com.pf.devops.bugreport.db.CrashDBManager;
import com.pf.devops.bugreport.utils.ThrowableUtils;
import com.pf.utilcode.util.GsonUtils;

public class UploadCatchCrashUtils {

    /**
     * 上报自定义异常
     */
    public static void postCustomException(Throwable throwable) {
        CrashDetailBean detailBean = ThrowableUtils.transferThrowableToCrashDetail(throwable, CrashDetailBean.CRASH_TYPE_CUSTOM);
        CrashRecordBean crashRecordBean = new CrashRecordBean();
        crashRecordBean.setCrashData(GsonUtils.toJson(detailBean));
        crashRecordBean.setCrashTime(detailBean.getCrashTime());
        crashRecordBean.setSha1(detailBean.getSha1());
        crashRecordBean.setIsUpload(0);
        //存储在数据库
        CrashDBManager.getInstance().insert(crashRecordBean);
        //调用上传
        BugReportUploadUtils.bugUploadNoDelay();

    }

    /**
     * Same steps as postCustomException but tagged with the system crash type. Because
     * bugUploadNoDelay schedules every record the state-0 query returns, records still pending
     * from earlier calls are queued again too.
     */
    public static void postSystemException(Throwable throwable) {
        CrashDetailBean detailBean = ThrowableUtils.transferThrowableToCrashDetail(throwable, CrashDetailBean.CRASH_TYPE_SYSTEM);
        CrashRecordBean crashRecordBean = new CrashRecordBean();
        crashRecordBean.setCrashData(GsonUtils.toJson(detailBean));
        crashRecordBean.setCrashTime(detailBean.getCrashTime());
        crashRecordBean.setSha1(detailBean.getSha1());
        crashRecordBean.setIsUpload(0);
        //存储在数据库
        CrashDBManager.getInstance().insert(crashRecordBean);
        //调用上传
        BugReportUploadUtils.bugUploadNoDelay();
    }

}
