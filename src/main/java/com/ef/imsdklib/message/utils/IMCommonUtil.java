package com.ef.imsdklib.message.utils;

import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.model.IMConfig;

/** Helpers shared by the SDK's parts. */
public class IMCommonUtil {

    /** The folder of the logged-in IM user's own files, e.g. "user_1001"; "user_0" before login. */
    public static String getIMUserDirName() {
        IMConfig config = IMContext.getInstance().getImConfig();
        String userId = config == null || config.getImUserId() == null ? "0" : config.getImUserId();
        return "user_" + userId;
    }
}
