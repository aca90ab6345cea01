/*
 * Turns one traced network call into a dialog. The static helper copies the call's result and
 * detail text into the fragment's arguments and shows it on the front activity's fragment manager.
 * onCreateDialog later reads them back into an alert with an OK button.
 */
package com.ef.common.http.log;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatec.util.AppContext;
import com.pf.devops.nettrace.bean.NetworkTraceBean;

/**
 * Shows one traced HTTP call in full over the activity in front.
 */
public class OkHttpLogDetailDialogFragment extends DialogFragment {

    private static final String TAG = "OkHttpLogDetailDialogFragment";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DETAIL = "detail";

    /**
     * Shows the call's details over the current activity; null when no activity that can host
     * a dialog fragment is in front.
     */
    @Nullable
    public static DialogFragment showLogDetailDialog(NetworkTraceBean bean) {
        Activity activity = AppContext.getCurrentActivity();
        // A plain Activity has no support fragment manager to host the fragment, and a finishing
        // one is about to go away.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return null;
        }
        OkHttpLogDetailDialogFragment fragment = new OkHttpLogDetailDialogFragment();
        // Arguments rather than fields keep the text when the fragment is recreated, since
        // onCreateDialog then runs again on the saved arguments.
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, bean.getResult());
        args.putString(KEY_DETAIL, bean.toDetailString());
        fragment.setArguments(args);
        // Each call adds a new fragment under the same tag, so two calls show two dialogs.
        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(KEY_TITLE))
                .setMessage(requireArguments().getString(KEY_DETAIL))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
