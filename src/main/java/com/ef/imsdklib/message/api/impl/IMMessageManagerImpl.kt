/*
 * Turns messages from the core message layer into callbacks for listeners registered with this
 * class. init registers a JFMessageListener with JFMessageManager that routes each incoming
 * message by its child type to conversation updates, the system handler, or the internal listener.
 * internalMessageListener posts every callback to the main thread and passes it to each registered
 * listener in turn; IMBaseManager is also given this listener. init must run before the lateinit
 * fields are read.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.api.IMMessageManager
import com.ef.imsdklib.message.api.IMSDKManager
import com.ef.imsdklib.message.api.handler.SystemMessageHandler
import com.ef.imsdklib.message.callback.IMMessageListener
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.manager.JFMessageListener
import com.ef.imsdklib.message.core.manager.JFMessageManager
import com.ef.imsdklib.message.core.struct.IMStruct002
import com.ef.imsdklib.message.utils.IMScope

/**
 * The private constructor means the only instance is the one created in Holder.
 */
class IMMessageManagerImpl private constructor() : IMMessageManager() {
    /**
     * Assigned in init. Reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var jfMessageListener: JFMessageListener
    lateinit var internalMessageListener: IMMessageListener
    /**
     * Holds listeners in the order they were registered. addMessageListener keeps out duplicates,
     * and the list is read on the main thread.
     */
    val imMessageListenerList: MutableList<IMMessageListener> = ArrayList()


    override fun init() {
        super.init()
        jfMessageListener = object : JFMessageListener {
            // For example, child type 50 updates the conversation and notifies listeners as a user
            // message. Type 150 goes to SystemMessageHandler, and type 250 reaches
            // onReceiveOtherMessage.
            override fun onReceive(message: IMStruct002) {
                // Child type 200 is deliberately ignored
                when (message.messageChildType) {
                    in Short.MIN_VALUE..99.toShort() -> {
                        //用户消息
                        IMSDKManager.getIMConversationManager().createOrUpdateConversation(message)
                        // The conversation is created or updated before listeners hear about the
                        // message, so they can read the current conversation state.
                        internalMessageListener.onReceiveMessage(message)
                    }
                    in 100.toShort()..199.toShort() -> {
                        //系统消息
                        SystemMessageHandler.dealSystemMessage(message)
                    }
                    in 201.toShort()..Short.MAX_VALUE -> {
                        //其他消息
                        internalMessageListener.onReceiveOtherMessage(message)
                    }
                }
            }

            // The code argument is not used. Status updates refresh the conversation in the same
            // way as received user messages.
            override fun onUpdate(code: Int, message: IMStruct002) {
                //更新消息状态
                IMSDKManager.getIMConversationManager().createOrUpdateConversation(message)
                internalMessageListener.onUpdateMessage(message)
            }

            override fun onFailure(code: Int, message: IMStruct002) {
            }

        }
        JFMessageManager.getInstance().addMessageListener(null, jfMessageListener)
        // Every override below follows one pattern: post to the main thread, then call the same
        // method on each registered listener.
        internalMessageListener = object : IMMessageListener() {

            override fun onReceiveMessage(imStruct002: IMStruct002?) {
                // The loop runs later on the main thread. Listeners added or removed before it
                // runs change who receives the message.
                IMContext.getInstance().runOnMainThread {
                    for (imMessageListener in imMessageListenerList) {
                        imMessageListener.onReceiveMessage(imStruct002)
                    }
                }

            }

            override fun onUpdateMessage(imStruct002: IMStruct002?) {
                IMContext.getInstance().runOnMainThread {
                    for (imMessageListener in imMessageListenerList) {
                        imMessageListener.onUpdateMessage(imStruct002)
                    }
                }
            }

            override fun onReceiveSystemMessage(cmd: String, imStruct002: IMStruct002?) {
                IMContext.getInstance().runOnMainThread {
                    for (imMessageListener in imMessageListenerList) {
                        imMessageListener.onReceiveSystemMessage(cmd, imStruct002)
                    }
                }
            }

            override fun onReceiveOtherMessage(imStruct002: IMStruct002?) {
                IMContext.getInstance().runOnMainThread {
                    for (imMessageListener in imMessageListenerList) {
                        imMessageListener.onReceiveOtherMessage(imStruct002)
                    }
                }
            }

            override fun onMessageChanged(imStruct002: IMStruct002?) {
                IMContext.getInstance().runOnMainThread {
                    for (imMessageListener in imMessageListenerList) {
                        imMessageListener.onMessageChanged(imStruct002)
                    }
                }
            }

            override fun onMessageRecallChanged(isRecall: Boolean, messageID: String, fromUserId: Int, chatType: Byte) {
                IMContext.getInstance().runOnMainThread {
                    for (imMessageListener in imMessageListenerList) {
                        imMessageListener.onMessageRecallChanged(isRecall, messageID, fromUserId, chatType)
                    }
                }
            }

        }
        // IMBaseManager gets the same listener, so messages from that source reach the same
        // main-thread fan-out.
        IMBaseManager.getInstance().setImMessageListener(internalMessageListener)
    }


    /**
     * Null is ignored. Duplicates are detected with equals, so a listener is registered at most
     * once.
     */
    override fun addMessageListener(imMessageListener: IMMessageListener?) {
        if (imMessageListener != null && !imMessageListenerList.contains(imMessageListener)) {
            imMessageListenerList.add(imMessageListener)
        }
    }

    /**
     * Removing null or a listener that was never added leaves the list unchanged.
     */
    override fun removeMessageListener(imMessageListener: IMMessageListener?) {
        imMessageListenerList.remove(imMessageListener)
    }

    /**
     * The success block only echoes customMessage back to the callback. On failure the callback
     * receives code -1 and the exception message, or an empty string if it has none.
     */
    override fun sendCustomMessage(customMessage: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch({
            imValueCallback?.onSuccess(customMessage)
        }, {
            imValueCallback?.onError(-1, it.message ?: "")
        })
    }


    private  object Holder {
        val instance: IMMessageManagerImpl = IMMessageManagerImpl()
    }

    companion object {
        @JvmStatic
        val instance: IMMessageManagerImpl = Holder.instance
    }

}
