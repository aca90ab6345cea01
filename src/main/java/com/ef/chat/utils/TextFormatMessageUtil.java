package com.ef.chat.utils;

import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Formatted text messages (type 11): a JSON body {"text": ..., "atUserIds": [...]} whose text is
 * shown and whose listed users were mentioned.
 */
public class TextFormatMessageUtil {

    /** The plain text of a formatted message, or "" when the body is not such JSON. */
    public static String disposeJsonTextMessage(IMStruct002 message) {
        try {
            return new JSONObject(message.getMessage()).optString("text", "");
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        }
    }

    /** Whether the current chat user is among the mentioned users. */
    public static boolean checkHasAtMe(IMStruct002 message) {
        try {
            JSONArray ids = new JSONObject(message.getMessage()).optJSONArray("atUserIds");
            String me = EnvironmentVariable.getProperty("chatUserId");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (ids.optString(i).equals(me)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /** Keeps the id of the message that mentions me, under "mentionHint" + the conversation's id. */
    public static void saveMentionHintEV(IMStruct002 message) {
        int conversationId = message.getToUserType() == 1 ? message.getToUserId() : message.getFromUserId();
        EnvironmentVariable.setProperty("mentionHint" + conversationId, message.getMsgID());
    }
}
