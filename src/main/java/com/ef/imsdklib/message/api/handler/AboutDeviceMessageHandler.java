package com.ef.imsdklib.message.api.handler;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.callback.IMDeviceListener;
import com.ef.imsdklib.message.common.IMContext;

/** System messages about the user's devices. */
public class AboutDeviceMessageHandler {

    /** Another device of the user came online or went offline. */
    public static void onDeviceOnLineChanged(boolean online) {
        IMDeviceListener listener = IMBaseManager.getInstance().getImDeviceListener();
        if (listener != null) {
            listener.onDeviceOnLineChanged();
        }
    }

    /** A device of userId was logged out; when it is this one, the SDK logs out too. */
    public static void onDeviceLogOut(int userId, String deviceId) {
        if (userId == IMContext.getInstance().getLoginUserId()
                && deviceId.equals(IMContext.getInstance().getImConfig().getDeviceId())) {
            IMBaseManager.getInstance().logout();
        }
        IMDeviceListener listener = IMBaseManager.getInstance().getImDeviceListener();
        if (listener != null) {
            listener.onDeviceLogout(deviceId);
        }
    }
}
