package com.ef.imsdklib.message.http.api;

/** The reply of UserApiService.requestUserInfo: the user as JSON text in "userJson". */
public class IMUserInfoResult extends IMBaseResult {

    private String userJson;

    public String getUserJson() {
        return userJson;
    }
}
