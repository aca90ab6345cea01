package com.ef.chat.view.voicedictate;

/** The voice dictation callback of the chat views: the same six reports as the ifly one it extends. */
public interface SpeechRecognitionCallBack extends com.ef.common.interfaces.ifly.SpeechRecognitionCallBack {
}
