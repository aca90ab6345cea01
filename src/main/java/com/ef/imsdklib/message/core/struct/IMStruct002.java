/*
 * Holds one message as plain fields shared by the database layer and the socket.
 * JFSocketManager.encode and decode carry the header and body, while messageId, state, readState,
 * enable and localTime stay local. The body is kept as bytes that getMessage and setMessage view
 * as UTF-8 text. extra holds JSON object text that putExtra edits one key at a time.
 */
package com.ef.imsdklib.message.core.struct;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One IM message: the header, the body and the local state. The columns are those of the Message table.
 * The socket framing lives in JFSocketManager.
 */
public class IMStruct002 {

    private int fromUserId;
    private int toUserId;
    /** 0 = user (or public account), 1 = group */
    private byte toUserType;
    private short messageChildType;
    /**
     * JFMessageManager.sendMessage fills it from the local clock when it is 0.
     */
    private long time;
    private long serverTime;
    private int messageId;
    /**
     * getMessage, setMessage and the Base64 body of the socket frames all use this array. getBody
     * returns the array itself, so changing the returned array changes the message.
     */
    private byte[] body;
    private int state;
    private int readState;
    /**
     * JFMessageManager.sendMessage gives a message that has none a random UUID string.
     */
    private String msgID;
    /**
     * Starts at 1 and is not carried in socket frames, so every decoded message has 1.
     */
    private int enable = 1;
    /**
     * Set by JFMessageManager on each send and each received frame; it never comes from the wire.
     */
    private long localTime;
    /** JSON object text of the extras */
    private String extra;
    private int version;
    private String pMsgId;
    private int pUserId;
    private boolean isRecall;
    private int mark;

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public byte getToUserType() {
        return toUserType;
    }

    public void setToUserType(byte toUserType) {
        this.toUserType = toUserType;
    }

    public short getMessageChildType() {
        return messageChildType;
    }

    public void setMessageChildType(short messageChildType) {
        this.messageChildType = messageChildType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** The body as UTF-8 text (the bodyString column). */
    public String getMessage() {
        // Bytes that are not valid UTF-8 become replacement characters, so text survives this
        // round trip but arbitrary bytes may not.
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    public void setMessage(String message) {
        this.body = message == null ? null : message.getBytes(StandardCharsets.UTF_8);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Puts one key into the extra JSON object, keeping the other keys. */
    public void putExtra(String key, String value) {
        JSONObject object;
        try {
            // A null or empty extra starts a new object. Text that does not parse as a JSON object
            // is replaced, and its old keys are lost.
            object = extra == null || extra.isEmpty() ? new JSONObject() : new JSONObject(extra);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        try {
            // In Android's JSONObject a null value removes the key, and a null key throws, which
            // leaves extra unchanged. For example, {"a":"1"} with putExtra("b", "2") becomes
            // {"a":"1","b":"2"}.
            object.put(key, value);
        } catch (JSONException e) {
            return;
        }
        extra = object.toString();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPMsgId() {
        return pMsgId;
    }

    public void setPMsgId(String pMsgId) {
        this.pMsgId = pMsgId;
    }

    public int getPUserId() {
        return pUserId;
    }

    public void setPUserId(int pUserId) {
        this.pUserId = pUserId;
    }

    public boolean isRecall() {
        return isRecall;
    }

    public void setRecall(boolean recall) {
        isRecall = recall;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
