/*
 * OkHttp EventListener. Its factory makes a fresh instance for each call while NetTrace is enabled
 * and returns the no-op listener otherwise, so the timing fields belong to a single call. OkHttp's
 * callbacks record start times and durations. callEnd or callFailed then writes a summary to
 * logcat and hands a NetworkTraceBean to OkHttpEventStatHelper.
 */
package com.pf.devops.nettrace;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import com.landalin.cscecstudy.http.log.OkHttpEventStatHelper;
import com.pf.devops.nettrace.bean.NetworkTraceBean;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;

/**
 * While NetTrace is on, times each call's DNS lookup, connection and whole run, and logs them
 * under TAG when the call ends; the HTTP log float view lists them too.
 */
public class DevopsNetEventListener extends EventListener {

    public static final String TAG = "NetTrace";

    /**
     * Checked as each call is created, so switching NetTrace affects only later calls.
     */
    public static final EventListener.Factory FACTORY = call ->
            NetTrace.INSTANCE.isEnabled() ? new DevopsNetEventListener() : EventListener.NONE;

    private long callStart;
    private long dnsStart;
    /**
     * -1 marks a step that did not run. A pooled connection, for example, skips both DNS and
     * connect.
     */
    private long dnsMs = -1;
    private long connectStart;
    private long connectMs = -1;

    @Override
    public void callStart(Call call) {
        callStart = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // If several lookups happen, the duration of the last one is kept.
        dnsMs = System.currentTimeMillis() - dnsStart;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        connectStart = System.currentTimeMillis();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Times only the first acquisition after a connect starts. A reused connection never sets
        // connectStart, so connectMs stays -1, and later acquisitions keep the first value.
        if (connectStart > 0 && connectMs < 0) {
            connectMs = System.currentTimeMillis() - connectStart;
        }
    }

    @Override
    public void callEnd(Call call) {
        Log.i(TAG, summary(call, "ok"));
        trace(call, "ok");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Log.i(TAG, summary(call, "failed: " + ioe));
        trace(call, "failed: " + ioe);
    }

    /** Hands the call on to the HTTP log float view's store. */
    private void trace(Call call, String result) {
        // The total is measured here separately from summary's, so the two may differ by a few
        // milliseconds.
        OkHttpEventStatHelper.add(new NetworkTraceBean(callStart, call.request().method(),
                call.request().url().toString(), result, dnsMs, connectMs, System.currentTimeMillis() - callStart));
    }

    String summary(Call call, String result) {
        // For example: "GET <url> ok dns=12ms connect=-1ms total=85ms".
        return call.request().method() + " " + call.request().url() + " " + result
                + " dns=" + dnsMs + "ms connect=" + connectMs + "ms total="
                + (System.currentTimeMillis() - callStart) + "ms";
    }
}
