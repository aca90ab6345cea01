/*
 * Holds one crash's details as built by ThrowableUtils. Fields are set only in the constructor,
 * and only crashTime and sha1 have getters.
 */
package com.pf.devops.bugreport.bean;

import java.util.Map;

/**
 * 一次崩溃的详情，以 Gson 序列化后存入崩溃库；deviceInfo 上传时被拉齐到根节点
 */
public class CrashDetailBean {

    /**
     * crashType holds one of these two codes.
     */
    public static final int CRASH_TYPE_CUSTOM = 1;
    public static final int CRASH_TYPE_SYSTEM = 2;

    private int crashType;
    private long crashTime;
    private String threadName;
    private String exceptionName;
    private String exceptionMessage;
    private String stackTrace;
    /**
     * Hex SHA-1 of stackTrace, so equal stack texts give equal values. It is empty when hashing
     * failed.
     */
    private String sha1;
    private String logcat;
    /**
     * Device and app fields keyed by name, in the order ThrowableUtils inserts them.
     */
    private Map<String, Object> deviceInfo;

    public CrashDetailBean(int crashType, long crashTime, String threadName, String exceptionName,
                           String exceptionMessage, String stackTrace, String sha1, String logcat,
                           Map<String, Object> deviceInfo) {
        this.crashType = crashType;
        this.crashTime = crashTime;
        this.threadName = threadName;
        this.exceptionName = exceptionName;
        this.exceptionMessage = exceptionMessage;
        this.stackTrace = stackTrace;
        this.sha1 = sha1;
        this.logcat = logcat;
        this.deviceInfo = deviceInfo;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public String getSha1() {
        return sha1;
    }
}
