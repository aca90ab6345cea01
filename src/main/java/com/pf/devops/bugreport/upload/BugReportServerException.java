package com.pf.devops.bugreport.upload;

/**
 * 崩溃服务器返回非 200 时的异常，code 为 HTTP 状态码
 */
public class BugReportServerException extends Exception {

    public BugReportServerException(String message, int code) {
        super(code + " " + message);
    }
}
