/*
 * Inflates the privacy-policy dialog layout and holds its root LinearLayout and four text views,
 * looked up once by id. Callers use inflate and then getRoot as the dialog's content.
 */
package com.ef.mobilecomps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ef.mobilecomps.R;

/**
 * View binding of layout comps_dialog_privacy_policy (written by hand: this build runs no binding
 * generator).
 */
public final class CompsDialogPrivacyPolicyBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvAccept;

    private CompsDialogPrivacyPolicyBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        // Each lookup searches only this inflated tree, so the fields stay tied to this one view
        // hierarchy.
        tvTitle = rootLayout.findViewById(R.id.tv_title);
        tvContent = rootLayout.findViewById(R.id.tv_content);
        tvCancel = rootLayout.findViewById(R.id.tv_cancel);
        tvAccept = rootLayout.findViewById(R.id.tv_accept);
    }

    @NonNull
    public static CompsDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, leaving layout params to the dialog that hosts it; the cast
        // requires the layout's root to be a LinearLayout.
        return new CompsDialogPrivacyPolicyBinding(
                (LinearLayout) inflater.inflate(R.layout.comps_dialog_privacy_policy, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
