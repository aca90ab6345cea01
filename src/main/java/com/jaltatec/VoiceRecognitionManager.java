package com.jaltatec;

import android.content.Context;

/**
 * The recogniser CscecVoiceDialog creates by name; the iflylib one does the work, and it takes the
 * chat views' callback, which extends the ifly one.
 */
public class VoiceRecognitionManager extends com.galvolia.iflylib.VoiceRecognitionManager {

    public VoiceRecognitionManager(Context context) {
        super(context);
    }
}
