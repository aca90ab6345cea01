package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CscecDialogVoiceBinding made by DataBinderMapperImpl from an inflated cscec_dialog_voice; the layout binds no expressions. */
public class CscecDialogVoiceBindingImpl extends CscecDialogVoiceBinding {

    public CscecDialogVoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.tv_text_hint), root.findViewById(R.id.iv_close), root.findViewById(R.id.view_voice_dictate_wave), root.findViewById(R.id.spin_kit), root.findViewById(R.id.btn_submit));
        setRootTag(root);
    }
}
