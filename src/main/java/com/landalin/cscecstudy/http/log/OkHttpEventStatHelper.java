package com.landalin.cscecstudy.http.log;

import com.pf.devops.nettrace.bean.NetworkTraceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's traced HTTP calls, newest first, for the HTTP log float view. The network event
 * listener adds each call as it ends (on OkHttp's threads); listeners hear of every change.
 */
public class OkHttpEventStatHelper {

    public static final List<NetworkTraceBean> logs = new CopyOnWriteArrayList<>();

    private static final List<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static void add(NetworkTraceBean bean) {
        logs.add(0, bean);
        notifyChange();
    }

    public static void clear() {
        logs.clear();
        notifyChange();
    }

    public static void addOnChangeListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeOnChangeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    private static void notifyChange() {
        for (OnChangeListener listener : listeners) {
            listener.onChange();
        }
    }

    public interface OnChangeListener {
        void onChange();
    }
}
