/*
 * Device callbacks with empty bodies; subclasses override only the events they need.
 */
package com.ef.imsdklib.message.callback;

public abstract class IMDeviceListener {

    public void onDeviceOnLineChanged() {
    }

    public void onDeviceLogout(String deviceId) {
    }

}
