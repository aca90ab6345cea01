package com.ef.common.privacy;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The user's answer in the privacy policy dialog.
 */
public interface OnPrivacyPolicyListener {

    /** The user refused twice; true dismisses the dialog and finishes its activity. */
    boolean onDisagree(BottomSheetDialog dialog, View v);

    /** The user agreed; the dialog stays until the listener dismisses it. */
    void onAgree(BottomSheetDialog dialog, View v);
}
