package com.ef.imsdklib.message.api.handler;

import com.ef.imsdklib.message.common.IMLog;
import com.ef.imsdklib.message.core.struct.IMStruct002;

/**
 * Background notices (child type 111). They carry nothing for the SDK's tables; the app hears of
 * them through onReceiveSystemMessage, which SystemMessageHandler calls afterwards.
 */
public class BackToFrontendMessageHandler {

    private static final String TAG = "BackToFrontendMessageHandler";

    public static void dealSystemMessage(IMStruct002 imStruct002) {
        IMLog.i(TAG, "background notice: " + imStruct002.getMessage());
    }
}
