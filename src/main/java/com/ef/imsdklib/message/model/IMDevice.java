/*
 * An immutable record of one logged-in device: every field is final and set once by the
 * constructor, and only getters follow.
 */
package com.ef.imsdklib.message.model;

/** A device the IM account is logged in on, as the device list reports it. */
public class IMDevice {

    /**
     * Together with clientId, this is what logoutIMDevice and requestDeviceLogout take to sign out
     * this one device.
     */
    private final String deviceId;
    private final String deviceModel;
    private final String deviceClass;
    private final String deviceType;
    private final String clientId;
    private final long sessionTime;

    /**
     * The arguments are positional and five of them are Strings, so a caller must keep this order
     * exactly, because nothing checks it.
     */
    public IMDevice(String deviceId, String deviceModel, String deviceClass, String deviceType, String clientId, long sessionTime) {
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.deviceClass = deviceClass;
        this.deviceType = deviceType;
        this.clientId = clientId;
        this.sessionTime = sessionTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getClientId() {
        return clientId;
    }

    public long getSessionTime() {
        return sessionTime;
    }
}
