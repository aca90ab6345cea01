/*
 * A mutable bean for one online session that holds its login time as ready-formatted text rather
 * than as a number.
 */
package com.ef.imsdklib.message.model;

/** One online session of the account, for the device list screen. */
public class SessionDevice {

    private String name;
    private String deviceId;
    /**
     * Paired with deviceId, this is what logoutIMDevice and requestDeviceLogout take to end this
     * session.
     */
    private String clientId;
    /** login time, "yyyy-MM-dd HH:mm:ss" */
    private String time;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The pattern is fixed-width with the largest unit first, so sorting these strings as text
     * orders sessions by login time.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
