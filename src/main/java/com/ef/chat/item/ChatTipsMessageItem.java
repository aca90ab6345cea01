package com.ef.chat.item;

import com.ef.imsdklib.message.core.struct.IMStruct002;

/** A chat tip (type 97), such as who joined the group: its text is the message itself. */
public class ChatTipsMessageItem {

    public static String getNotificationText(IMStruct002 iStruct002) {
        return iStruct002.getMessage();
    }
}
