package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.api.impl.IMConversationManagerImpl;
import com.ef.imsdklib.message.api.impl.IMDeviceManagerImpl;
import com.ef.imsdklib.message.api.impl.IMGroupManagerImpl;
import com.ef.imsdklib.message.api.impl.IMMessageManagerImpl;
import com.ef.imsdklib.message.api.impl.IMUserManagerImpl;
import com.ef.imsdklib.message.callback.IMConversationChangeListener;
import com.ef.imsdklib.message.callback.IMDeviceListener;
import com.ef.imsdklib.message.callback.IMGroupListener;
import com.ef.imsdklib.message.callback.IMMessageListener;
import com.ef.imsdklib.message.callback.IMUserListener;
import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;

/**
 * Holds the internal listeners the managers hand in, which the message handlers fire into, and
 * whether the SDK has been started for the logged-in IM user.
 */
public class IMBaseManager {

    public static final IMBaseManager instance = new IMBaseManager();

    private IMMessageListener imMessageListener;
    private IMConversationChangeListener imConversationChangeListener;
    private IMDeviceListener imDeviceListener;
    private IMGroupListener internalIMGroupListener;
    private IMUserListener imUserListener;
    private volatile boolean init;

    public static IMBaseManager getInstance() {
        return instance;
    }

    /**
     * Starts every manager (each registers its listener here), then marks the SDK as started.
     */
    public synchronized void init() {
        IMUserManagerImpl.getInstance().init();
        IMGroupManagerImpl.getInstance().init();
        IMDeviceManagerImpl.getInstance().init();
        IMMessageManagerImpl.getInstance().init();
        init = true;
        IMConversationManagerImpl.getInstance().init();
    }

    /**
     * The device is logged out of IM: the connection monitor stops (the next login connects
     * afresh, its status listeners kept), the socket closes and the user's database closes.
     */
    public synchronized void logout() {
        init = false;
        IMConnectManager.getInstance().stopIMConnectMonitor();
        JFSocketManager.getInstance().close();
        IMDatabaseManager.close();
    }

    public boolean isInit() {
        return init;
    }

    public IMMessageListener getImMessageListener() {
        return imMessageListener;
    }

    public void setImMessageListener(IMMessageListener imMessageListener) {
        this.imMessageListener = imMessageListener;
    }

    public IMConversationChangeListener getImConversationChangeListener() {
        return imConversationChangeListener;
    }

    public void setImConversationChangeListener(IMConversationChangeListener imConversationChangeListener) {
        this.imConversationChangeListener = imConversationChangeListener;
    }

    public IMDeviceListener getImDeviceListener() {
        return imDeviceListener;
    }

    public void setImDeviceListener(IMDeviceListener imDeviceListener) {
        this.imDeviceListener = imDeviceListener;
    }

    public IMGroupListener getInternalIMGroupListener() {
        return internalIMGroupListener;
    }

    public void setInternalIMGroupListener(IMGroupListener internalIMGroupListener) {
        this.internalIMGroupListener = internalIMGroupListener;
    }

    public IMUserListener getImUserListener() {
        return imUserListener;
    }

    public void setImUserListener(IMUserListener imUserListener) {
        this.imUserListener = imUserListener;
    }
}
