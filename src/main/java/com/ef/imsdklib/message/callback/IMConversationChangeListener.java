/*
 * Receives the changed conversation list; onConversationListReady has an empty default, so it is
 * optional.
 */
package com.ef.imsdklib.message.callback;

import com.ef.imsdklib.message.model.Conversation;

import java.util.List;

public interface IMConversationChangeListener
{
    void onConversationChanged(List<Conversation> conversationList);

    default void onConversationListReady(List<Conversation> conversationList){
    }
}
