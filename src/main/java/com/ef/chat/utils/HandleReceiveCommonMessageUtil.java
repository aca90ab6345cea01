/*
 * Reacts to incoming common IM messages, acting only on zone notifications. A new short post sets
 * a flag. Any other push increments an unread counter held as a string in EnvironmentVariable. A
 * "SystemInitOver" event is then posted so listeners can refresh.
 */
package com.ef.chat.utils;

import com.ef.imsdklib.message.constant.MessageChildTypeConstant;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.model.event.CommonEvent;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HandleReceiveCommonMessageUtil {


    public static void handleMessage(IMStruct002 message) {

        // Messages of any other child type are ignored.
        if (message.getMessageChildType() == MessageChildTypeConstant.subtype_mZoneNotification) {
            handleZoneMessage(message);
        }
    }

    private static void handleZoneMessage(IMStruct002 message) {
        try {
            // The body is decoded with the platform default charset before JSON parsing.
            String strJson = new String(message.getBody());
            JSONObject jsonObject = new JSONObject(strJson);
            String pushType = jsonObject.optString("pushType");
            // optString returns "" for a missing pushType, so such pushes are counted as messages.
            if (pushType.equals("newShortPost")) {
                EnvironmentVariable.setProperty("zone_has_new_post", "true");
            } else {
                // A missing or unparsable counter counts as 0 before the increment, so "3" becomes
                // "4" and null becomes "1".
                String unreadMessagesCount = EnvironmentVariable.getProperty("zone_has_new_message");
                int count;
                if (unreadMessagesCount != null) {
                    try {
                        count = Integer.valueOf(unreadMessagesCount);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        count = 0;
                    }
                } else {
                    count = 0;
                }
                count = count + 1;
                EnvironmentVariable.setProperty("zone_has_new_message", count + "");
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Posted even when parsing failed, so listeners refresh either way.
        EventBus.getDefault().post(new CommonEvent("SystemInitOver"));
    }

    private static void handleFormatMessage(IMStruct002 message) {
        try {
            if (TextFormatMessageUtil.checkHasAtMe(message)) {
                TextFormatMessageUtil.saveMentionHintEV(message);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
