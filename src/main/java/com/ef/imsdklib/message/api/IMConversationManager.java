/*
 * Abstract conversation API. Conversations are queried, created from a message, deleted or marked
 * read by id and chatType, and change listeners can be added or removed; callers reach the
 * concrete instance through IMSDKManager.
 */
package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.callback.IMConversationChangeListener;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Conversation;

import java.util.List;

/** The IM SDK's conversation list (chatType 0: one-to-one or public account, 1: group). */
public abstract class IMConversationManager {

    /**
     * Empty by default; IMBaseManager.init calls it on the conversation implementation last, after
     * the SDK has been marked started.
     */
    public void init() {
    }

    public abstract void addIMConversationChangeListener(IMConversationChangeListener conversationChangeListener);

    public abstract void removeIMConversationChangeListener(IMConversationChangeListener conversationChangeListener);

    public abstract List<Conversation> queryConversationList();

    public abstract void deleteConversation(Conversation conversation);

    public abstract void deleteConversation(int conversationId, byte chatType);

    public abstract Conversation queryConversation(int conversationId, byte chatType);

    public abstract void createOrUpdateConversation(IMStruct002 message);

    public abstract void markConversationRead(int conversationId, byte chatType);
}
