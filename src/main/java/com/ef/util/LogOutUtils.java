/*
 * Eager singleton holding one replaceable ChatLogOutManager. It starts with a default instance, so
 * getLogOutManager returns non-null until a caller sets another one.
 */
package com.ef.util;

import com.ef.chat.manager.ChatLogOutManager;

/** Holds the app's log-out manager. */
public class LogOutUtils {

    private static final LogOutUtils instance = new LogOutUtils();

    private ChatLogOutManager logOutManager = new ChatLogOutManager();

    public static LogOutUtils getInstance() {
        return instance;
    }

    public ChatLogOutManager getLogOutManager() {
        return logOutManager;
    }

    public void setLogOutManager(ChatLogOutManager logOutManager) {
        this.logOutManager = logOutManager;
    }
}
