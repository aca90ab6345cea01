package com.ef.util;

import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.StringUtils;

public class BeforeLoginCheckUtils {

    /** The settings a login needs are there: the server's address and the app's id. */
    public static boolean checkProfileisFull() {
        return !StringUtils.isEmpty(EnvironmentVariable.getProperty("BSServerUrl"))
                && !StringUtils.isEmpty(EnvironmentVariable.getProperty("APPID"));
    }
}
