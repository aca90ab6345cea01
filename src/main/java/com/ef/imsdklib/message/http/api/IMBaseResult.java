package com.ef.imsdklib.message.http.api;

/** The reply of an IM server call that returns no data: "result" is "success" or not, "message" tells why. */
public class IMBaseResult {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
