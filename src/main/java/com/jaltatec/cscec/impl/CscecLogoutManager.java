/*
 * Logout manager that runs the base clearing of login info and then also clears the Trusfort SDK's
 * local data.
 */
package com.jaltatec.cscec.impl;

import com.ef.chat.manager.ChatLogOutManager;
import com.trusfort.security.sdk.TrusfortSDK;

public class CscecLogoutManager extends ChatLogOutManager {
    @Override
    public void clearLoginInfo() {
        super.clearLoginInfo();
        TrusfortSDK.getInstance().clearLoaclData();

    }
}
