package com.ef.imsdklib.message.api;

/** Entry to the IM SDK's managers, set up by init. */
public class IMSDKManager {

    private static IMUserManager userManager;

    public static void init(IMUserManager imUserManager) {
        userManager = imUserManager;
    }

    public static IMUserManager getIMUserManager() {
        return userManager;
    }
}
