/*
 * Static accessors for the SDK's manager objects. The user, group and conversation getters return
 * their implementation classes' getInstance typed as the abstract APIs, so callers depend only on
 * those APIs.
 */
package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.api.impl.IMConversationManagerImpl;
import com.ef.imsdklib.message.api.impl.IMGroupManagerImpl;
import com.ef.imsdklib.message.api.impl.IMUserManagerImpl;

/** Entry to the IM SDK's managers. */
public class IMSDKManager {

    public static IMUserManager getIMUserManager() {
        return IMUserManagerImpl.getInstance();
    }

    public static IMGroupManager getIMGroupManager() {
        return IMGroupManagerImpl.getInstance();
    }

    public static IMConversationManager getIMConversationManager() {
        return IMConversationManagerImpl.getInstance();
    }

    /**
     * The two notice managers have no abstract API and are returned as their concrete classes.
     */
    public static IMGroupNotifyManager getIMGroupNotifyManager() {
        return IMGroupNotifyManager.instance;
    }

    public static IMNewFriendManager getIMNewFriendManager() {
        return IMNewFriendManager.instance;
    }

    public static IMBaseManager getIMBaseManager() {
        return IMBaseManager.getInstance();
    }
}
