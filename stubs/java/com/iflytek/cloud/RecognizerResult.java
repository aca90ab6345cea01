/* Stand-in for the iFlytek speech SDK's RecognizerResult (see SpeechRecognizer): the text heard. */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String text;

    public RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
