package com.jaltatec.eai.data;

import java.util.HashMap;
import java.util.Map;

/** The answer of an EAI call: an error code (-1 = failed), its text and the named results. */
public class JResponseObject {

    public int ErrorCode;

    private String errorString;

    private Map<String, Object> responseMap = new HashMap<>();

    public JResponseObject(int errorCode, String errorString) {
        this.ErrorCode = errorCode;
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }

    public Map<String, Object> getResponseMap() {
        return responseMap;
    }
}
