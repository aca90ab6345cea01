package com.ef.common.interfaces.ifly;

/** What a speech recognition session reports: speech start and end, volume, text, failure, audio file. */
public interface SpeechRecognitionCallBack {

    void onStartOfSpeech();

    void onEndOfSpeech();

    void onVolumeChanged(int volume, byte[] data);

    void onSuccess(String text, boolean isLast);

    void onFail(String msg);

    void getAudioFilePath(String path);
}
