/*
 * Holds the SDK's account, device and push settings as a plain bean with no logic of its own.
 */
package com.ef.imsdklib.message.model;

/** The SDK's settings: the IM account, this device and push; stored as JSON by IMContext. */
public class IMConfig {

    /**
     * getConnectior sends this account id as userId, and getIMUserDirName uses it for the folder
     * name, falling back to "user_0" while it is null.
     */
    private String imUserId;
    /**
     * Sent as passWord with every server call through getConnectior.
     */
    private String imPassword;
    private String deviceId;
    private String subAppId;
    private String pushToken;
    private String appId;
    /**
     * Its accessors are isSupportPush and setSupportPush, so bean tools derive the property name
     * supportPush rather than the field name.
     */
    private boolean isSupportPush;
    private boolean isSupportGooglePush;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isSupportPush() {
        return isSupportPush;
    }

    public void setSupportPush(boolean supportPush) {
        isSupportPush = supportPush;
    }

    public boolean isSupportGooglePush() {
        return isSupportGooglePush;
    }
}
