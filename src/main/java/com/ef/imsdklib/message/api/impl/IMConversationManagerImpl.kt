/*
 * Keeps the conversation list and relays conversation changes to registered listeners. init must
 * run first: it builds one internal listener, hands it to IMBaseManager and loads the list through
 * IMConversationHelper. Each change that listener receives is posted to the main thread and passed
 * to every registered listener. Queries read IMConversationHelper's list and map, and deletion
 * runs in IMScope.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.api.IMConversationManager
import com.ef.imsdklib.message.api.handler.IMConversationHelper
import com.ef.imsdklib.message.callback.IMConversationChangeListener
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.struct.IMStruct002
import com.ef.imsdklib.message.model.Conversation
import com.ef.imsdklib.message.utils.IMScope
import java.util.concurrent.CopyOnWriteArrayList

internal class IMConversationManagerImpl : IMConversationManager() {

    /**
     * Set in init, this is the only listener IMBaseManager gets from this class, and it fans each
     * change out to the list below.
     */
    private lateinit var internalConversationListener: IMConversationChangeListener
    /**
     * A copy-on-write list, so the forEach in init walks a snapshot even while listeners are being
     * added or removed.
     */
    private val imConversationChangeListenerList = CopyOnWriteArrayList<IMConversationChangeListener>()

    override fun init() {
        super.init()

        internalConversationListener = IMConversationChangeListener {
            IMContext.getInstance().runOnMainThread {
                imConversationChangeListenerList.forEach { listener ->
                    listener.onConversationChanged(it)
                }
            }
        }

        IMBaseManager.getInstance().setImConversationChangeListener(internalConversationListener)

        IMConversationHelper.initConversationList()
    }

    override fun addIMConversationChangeListener(conversationChangeListener: IMConversationChangeListener?) {
        // A null listener is ignored, and one already in the list is not added a second time.
        conversationChangeListener?.let {
            if (!imConversationChangeListenerList.contains(it)) {
                imConversationChangeListenerList.add(it)
            }
        }
    }

    override fun removeIMConversationChangeListener(conversationChangeListener: IMConversationChangeListener?) {
        imConversationChangeListenerList.remove(conversationChangeListener)
    }

    override fun queryConversationList(): MutableList<Conversation> {
        // Returns the helper's own list, not a copy made here.
        return IMConversationHelper.conversationList
    }

    override fun deleteConversation(conversation: Conversation?) {
        conversation?.let {
            deleteConversation(it.userId.toInt(), it.chatType)
        }
    }

    override fun deleteConversation(conversationId: Int, chatType: Byte) {
        // The delete runs in IMScope, and the error block handed to it is empty, so the caller
        // gets no word of the outcome.
        IMScope.launch({
            IMConversationHelper.deleteConversation(conversationId, chatType)
        }, {
        })
    }

    override fun queryConversation(conversationId: Int, chatType: Byte): Conversation? {
        // Conversations are keyed by id together with chat type, so the same id with another chat
        // type is a different entry; a key not in the map gives null.
        val uniqueKey = IMConversationHelper.getUniqueKeyFromConversation(conversationId, chatType)
        return if (IMConversationHelper.getConversationMap().containsKey(uniqueKey)) {
            IMConversationHelper.getConversationMap()[uniqueKey]
        } else {
            null
        }
    }

    override fun createOrUpdateConversation(message: IMStruct002) {
        // Calls made before IMBaseManager reports init are dropped without notice.
        if (IMBaseManager.getInstance().isInit()) {
            IMConversationHelper.createOrUpdateConversation(message)
        }
    }

    override fun markConversationRead(conversationId: Int, chatType: Byte) {
        if (IMBaseManager.getInstance().isInit()) {
            IMConversationHelper.markConversationToRead(conversationId, chatType)
        }
    }

    // Holds the single instance until it is first needed.
    private object Holder {
        val instance = IMConversationManagerImpl()
    }

    companion object {
        @JvmStatic
        val instance = Holder.instance
    }
}
