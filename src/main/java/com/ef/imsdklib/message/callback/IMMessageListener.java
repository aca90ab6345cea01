package com.ef.imsdklib.message.callback;

import com.ef.imsdklib.message.core.struct.IMStruct002;

/**
 * Every method is an empty default, so a subclass overrides only the message events it needs. All
 * of them except onMessageRecallChanged receive an IMStruct002.
 */
public abstract class IMMessageListener {

    public void onReceiveMessage(IMStruct002 businessMsg) {
    }

    /**
     * 收到系统消息,如系统公告，发现页的变更
     *
     * @param type
     * @param businessMsg
     */
    public void onReceiveSystemMessage(String type, IMStruct002 businessMsg) {
    }

    /**
     * 收到其他终端发出的消息
     *
     * @param businessMsg
     */
    public void onReceiveOtherMessage(IMStruct002 businessMsg) {
    }

    /**
     * 消息状态变化回调 比如消息已送达、已阅读,或者已撤回(接收方)
     *
     * @param businessMessage
     */
    public void onMessageChanged(IMStruct002 businessMessage) {
    }

    /**
     * 消息召回
     *
     * @param isRecall   true为撤回，false为取消撤回
     * @param messageID
     * @param fromUserId
     * @param chatType
     */
    public void onMessageRecallChanged(boolean isRecall, String messageID, int fromUserId, byte chatType) {
    }

    /**
     * 当本地数据更新时回调（发消包括发送失败）
     * @param businessMessage
     */
    public void onUpdateMessage(IMStruct002 businessMessage) {
    }

}
