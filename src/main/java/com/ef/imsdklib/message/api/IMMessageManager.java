/*
 * Abstract message API: message listeners are added or removed, and custom messages are sent with
 * their result going to a callback.
 */
package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.callback.IMMessageListener;
import com.ef.imsdklib.message.callback.IMValueCallback;

/** The IM SDK's received messages. */
public abstract class IMMessageManager {

    /**
     * Empty by default; IMBaseManager.init calls it fourth, before marking the SDK started.
     */
    public void init() {
    }

    public abstract void addMessageListener(IMMessageListener imMessageListener);

    public abstract void removeMessageListener(IMMessageListener imMessageListener);

    public abstract void sendCustomMessage(String customMessage, IMValueCallback<String> imValueCallback);
}
