/*
 * Wraps a CustomDialog that has a title, an optional message and two buttons. It forwards button
 * presses and cancellation to an optional OnDialogListener, and lets callers push progress values
 * into the shown dialog. showDialog must run first, because it creates the builder that dismiss,
 * updateProgress and all the getters read. Calling them earlier dereferences a null builder. The
 * stored context is cast to Activity, so it has to be one.
 */
package com.ef.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ef.view.CustomDialog;

public class ProgressDialogForUpdate {
    private Context context;
    private String positiveText;
    private String negativeText;
    private String dialogTitle;
    private String dialogMessage;
    private CustomDialog.Builder dialogBuild;
    private boolean isShowing = false;

    private OnDialogListener listener;

    public ProgressDialogForUpdate(Context context, String dialogMessage, String dialogTitle, String positiveText, String negativeText) {
        this.context = context;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }


    public void showDialog() {

        // When the host activity is already finishing, the method returns without building
        // anything and leaves dialogBuild as it was.
        if (context == null || ((Activity) context).isFinishing()) return;

        dialogBuild = new CustomDialog.Builder(context);
        // The dialog is cancelable but not by outside taps, so an outside tap does nothing, while
        // the back key cancels it and reaches the cancel listener set after show().
        dialogBuild.setCancelable(true);
        dialogBuild.setCanceledOnTouchOutside(false);
        dialogBuild.setTitle(dialogTitle);
        if (dialogMessage != null) {
            dialogBuild.setMessage(dialogMessage);
        }

        dialogBuild.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.dialogPositiveListener(dialog, which);
                }
            }
        }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The flag is reset only when a listener is registered, so without one
                    // isShowing still reports true after this press.
                    isShowing = false;//the state of ProgressDialog is set to cancel state
                    listener.dialogNegativeListener(dialog, which);
                }
            }
        }).create();

        dialogBuild.getDialog().show();
        // isShowing is this wrapper's own record of the dialog. It is cleared by dismiss, by the
        // negative button or by a cancel.
        isShowing = true;
        dialogBuild.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    isShowing = false;//the state of ProgressDialog is set to cancel state
                    listener.dialogCancelListener();
                }
            }
        });

    }

    public void dismiss() {
        if (context == null || ((Activity) context).isFinishing()
                || ((Activity) context).isDestroyed()) return;
        // Dismissal is skipped when the activity is finishing or destroyed; otherwise only a
        // dialog that is still showing is dismissed.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
            isShowing = false;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public CustomDialog getDialog() {
        return dialogBuild.getDialog();
    }

    public TextView getPositiveView() {
        return dialogBuild.getPositiveButton();
    }

    public TextView getNegativeView() {
        return dialogBuild.getNegativeButton();
    }

    public CustomDialog.Builder getDialogBuild(){
        return dialogBuild;
    }

    /**
     * The value goes straight to the builder with no range check here.
     */
    public void updateProgress(int progress) {
        dialogBuild.setProgress(progress);
    }

    public interface OnDialogListener {
        void dialogPositiveListener(DialogInterface dialog, int which);

        void dialogNegativeListener(DialogInterface dialog, int which);

        void dialogCancelListener();
    }

    public ProgressDialogForUpdate setOnDiaLogListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

}
