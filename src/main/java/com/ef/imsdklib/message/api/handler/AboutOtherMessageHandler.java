/*
 * Applies recall and undo-recall system messages. Both paths set the stored message's recall flag
 * through JFMessageManager's dbManager and then tell the message listener.
 */
package com.ef.imsdklib.message.api.handler;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.callback.IMMessageListener;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;

/** System messages about stored messages: recall and its undoing. */
public class AboutOtherMessageHandler {

    public static void recallMessage(int fromUserId, byte toUserType, String messageID) {
        setRecall(true, fromUserId, toUserType, messageID);
    }

    public static void cancelRecallMessage(int fromUserId, byte toUserType, String messageID) {
        setRecall(false, fromUserId, toUserType, messageID);
    }

    /**
     * A message that is not stored locally is left alone, but the listener is still told of the
     * change. fromUserId and toUserType only pass through to the listener.
     */
    private static void setRecall(boolean recall, int fromUserId, byte toUserType, String messageID) {
        IMStruct002 message = JFMessageManager.dbManager.queryForID(messageID);
        if (message != null) {
            message.setRecall(recall);
            JFMessageManager.dbManager.update(message);
        }
        IMMessageListener listener = IMBaseManager.getInstance().getImMessageListener();
        if (listener != null) {
            listener.onMessageRecallChanged(recall, messageID, fromUserId, toUserType);
        }
    }
}
