package com.ef.imsdklib.message.core.manager;

import com.ef.imsdklib.message.common.IMLog;
import com.ef.imsdklib.message.core.db.MessageDBManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends messages over the message socket, stores the messages it receives and hands them to the listeners.
 */
public class JFMessageManager {

    private static final String TAG = "JFMessageManager";

    public static final int socketTypeTCP = 1;

    /** Server time at the login, from the IM login reply. */
    public static long sessionTime;

    public static int socketType = socketTypeTCP;

    public static MessageDBManager dbManager = MessageDBManager.getInstance();

    /** Code of onUpdate: the server accepted a sent message. */
    public static final int CODE_SENT = 0;

    /** Code of onFailure: the socket was down, the message was not sent. */
    public static final int CODE_NOT_CONNECTED = -1;

    private static final JFMessageManager instance = new JFMessageManager();

    private final Map<Object, JFMessageListener> listeners = new LinkedHashMap<>();

    /** Stores and writes sent messages off the caller's thread, in the order they were sent. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "jfmessage-send");
        thread.setDaemon(true);
        return thread;
    });

    public static JFMessageManager getInstance() {
        return instance;
    }

    public static boolean isChannelActived() {
        return JFSocketManager.isChannelActived();
    }

    /** Adds a listener; it replaces the one added before under the same key (null too). */
    public synchronized void addMessageListener(Object key, JFMessageListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Sends a message. It gets an id and the local time if it has none, is stored, and the listeners
     * hear onUpdate once the server has accepted it, or onFailure when the socket is down.
     */
    public void sendMessage(IMStruct002 message) {
        if (message.getMsgID() == null) {
            message.setMsgID(UUID.randomUUID().toString());
        }
        if (message.getTime() == 0) {
            message.setTime(System.currentTimeMillis());
        }
        message.setLocalTime(System.currentTimeMillis());
        sender.execute(() -> {
            dbManager.update(message);
            if (!JFSocketManager.getInstance().send(message)) {
                for (JFMessageListener listener : listeners()) {
                    listener.onFailure(CODE_NOT_CONNECTED, message);
                }
            }
        });
    }

    /** A frame from the socket: the server's acceptance of a message sent from here, or a message to this user. */
    public void onFrame(IMStruct002 message, boolean sentByMe) {
        IMLog.d(TAG, "message " + message.getMsgID() + " type " + message.getMessageChildType());
        message.setLocalTime(System.currentTimeMillis());
        dbManager.update(message);
        for (JFMessageListener listener : listeners()) {
            if (sentByMe) {
                listener.onUpdate(CODE_SENT, message);
            } else {
                listener.onReceive(message);
            }
        }
    }

    private synchronized JFMessageListener[] listeners() {
        return listeners.values().toArray(new JFMessageListener[0]);
    }
}
