package com.ef.imsdklib.message.model;

/** One row of the conversation list (table Conversation), keyed by (userId, chatType). */
public class Conversation {

    /** the other user's, public account's or group's id */
    private int userId;
    /** 0 = one-to-one or public account, 1 = group */
    private byte chatType;
    private int unReadCount;
    private int messageId;
    /** the last message */
    private String msgID;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public byte getChatType() {
        return chatType;
    }

    public void setChatType(byte chatType) {
        this.chatType = chatType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }
}
