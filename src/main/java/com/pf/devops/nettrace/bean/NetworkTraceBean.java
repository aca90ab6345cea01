package com.pf.devops.nettrace.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One traced HTTP call: when it started, what was asked, how it ended and how long its DNS
 * lookup, connection and whole run took (-1 when that step did not happen).
 */
public class NetworkTraceBean {

    private final long startTime;
    private final String method;
    private final String url;
    private final String result;
    private final long dnsMs;
    private final long connectMs;
    private final long totalMs;

    public NetworkTraceBean(long startTime, String method, String url, String result,
                            long dnsMs, long connectMs, long totalMs) {
        this.startTime = startTime;
        this.method = method;
        this.url = url;
        this.result = result;
        this.dnsMs = dnsMs;
        this.connectMs = connectMs;
        this.totalMs = totalMs;
    }

    public String getUrl() {
        return url;
    }

    public String getResult() {
        return result;
    }

    /** Each value on a line of its own, for the detail view. */
    public String toDetailString() {
        return "time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(startTime))
                + "\nmethod: " + method + "\nurl: " + url + "\nresult: " + result
                + "\ndns: " + dnsMs + "ms\nconnect: " + connectMs + "ms\ntotal: " + totalMs + "ms";
    }

    @Override
    public String toString() {
        return method + " " + url + " " + result + " dns=" + dnsMs + "ms connect=" + connectMs
                + "ms total=" + totalMs + "ms";
    }
}
