/*
 * Holds the voice dialog's views as final fields, set once by the constructor that the Impl class
 * calls with the views it found by id. It adds no logic of its own.
 */
package com.landalin.mobilestudy.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout cscec_dialog_voice (a plain layout, no variables): its views by id. */
public abstract class CscecDialogVoiceBinding extends PlainViewDataBinding {
    public final TextView tvTextHint;
    public final ImageView ivClose;
    /**
     * Typed as plain View, so callers cast to use anything their real classes add.
     */
    public final View viewVoiceDictateWave;
    public final View spinKit;
    public final Button btnSubmit;

    protected CscecDialogVoiceBinding(Object bindingComponent, View root, TextView tvTextHint, ImageView ivClose, View viewVoiceDictateWave, View spinKit, Button btnSubmit) {
        super(bindingComponent, root);
        this.tvTextHint = tvTextHint;
        this.ivClose = ivClose;
        this.viewVoiceDictateWave = viewVoiceDictateWave;
        this.spinKit = spinKit;
        this.btnSubmit = btnSubmit;
    }
}
