/* Stand-in for the iFlytek speech SDK's SpeechError (see SpeechRecognizer). */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The session ended without speech. */
    public static final int NO_SPEECH = 10118;

    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
