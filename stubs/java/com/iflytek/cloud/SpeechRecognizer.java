/*
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer (closed SDK with a native engine, not
 * served by a registry). No microphone or engine is behind it: by default it hears nothing, and a
 * session ends with SpeechError NO_SPEECH once the start timeout (vad_bos) has passed or when it is
 * stopped. Only a test's own call to heard(text) hands it a text, which it then reports as the
 * partial result and, on stop or after the end timeout (vad_eos), as the final one.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";

    private static SpeechRecognizer listening;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private String text;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context) {
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public int startListening(RecognizerListener listener) {
        cancel();
        this.listener = listener;
        listening = this;
        handler.postDelayed(this::stopListening, timeout(VAD_BOS));
        return 0;
    }

    /** Test hook: the words spoken into the session that is listening now. */
    public static void heard(String text) {
        SpeechRecognizer recognizer = listening;
        if (recognizer == null) {
            return;
        }
        recognizer.handler.removeCallbacksAndMessages(null);
        recognizer.text = text;
        recognizer.listener.onBeginOfSpeech();
        recognizer.listener.onResult(new RecognizerResult(text), false);
        recognizer.handler.postDelayed(recognizer::stopListening, recognizer.timeout(VAD_EOS));
    }

    public boolean isListening() {
        return listening == this;
    }

    public void stopListening() {
        if (!isListening()) {
            return;
        }
        RecognizerListener l = listener;
        String heard = text;
        cancel();
        l.onEndOfSpeech();
        if (heard == null) {
            l.onError(new SpeechError(SpeechError.NO_SPEECH, "no speech was heard"));
        } else {
            l.onResult(new RecognizerResult(heard), true);
        }
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        if (listening == this) {
            listening = null;
        }
        listener = null;
        text = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private long timeout(String key) {
        try {
            return Long.parseLong(params.get(key));
        } catch (NumberFormatException e) {
            return 5000;
        }
    }
}
