package com.galvolia.iflylib;

import android.content.Context;

import com.ef.common.interfaces.ifly.SpeechRecognitionCallBack;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

/**
 * One dictation session on the iFlytek recogniser: the silence timeouts (ms, as strings) go to its
 * VAD settings, the audio is kept in the cache folder, and partial and final text, the audio path
 * and failures go to the callback.
 */
public class VoiceRecognitionManager {

    private final SpeechRecognizer mRecognizer;
    private final String mAudioPath;
    private SpeechRecognitionCallBack mCallBack;

    public VoiceRecognitionManager(Context context) {
        mRecognizer = SpeechRecognizer.createRecognizer(context);
        mAudioPath = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".wav").getAbsolutePath();
        mRecognizer.setParameter(SpeechRecognizer.ASR_AUDIO_PATH, mAudioPath);
    }

    public void setStartMuteOverTime(String ms) {
        mRecognizer.setParameter(SpeechRecognizer.VAD_BOS, ms);
    }

    public void setEndMuteOverTime(String ms) {
        mRecognizer.setParameter(SpeechRecognizer.VAD_EOS, ms);
    }

    public void setVoiceRecognitionCallBack(SpeechRecognitionCallBack callBack) {
        mCallBack = callBack;
    }

    public void startRecognition() {
        mCallBack.getAudioFilePath(mAudioPath);
        mRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
                mCallBack.onStartOfSpeech();
            }

            @Override
            public void onEndOfSpeech() {
                mCallBack.onEndOfSpeech();
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                mCallBack.onSuccess(result.getResultString(), isLast);
            }

            @Override
            public void onError(SpeechError error) {
                mCallBack.onFail(error.getErrorDescription());
            }
        });
    }

    /** Stops hearing; the final result or the failure follows through the callback. */
    public void stopListening() {
        mRecognizer.stopListening();
    }

    public void release() {
        mRecognizer.destroy();
    }
}
