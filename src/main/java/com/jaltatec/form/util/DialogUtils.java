/*
 * Shows one shared spinner progress dialog on the current activity and dismisses it again; the
 * instance methods delegate to the static ones. Both static methods lock on the class. The dismiss
 * listener and dismissProgressDialog clear the field, so the next show builds a fresh dialog.
 */
package com.jaltatec.form.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jaltatec.util.AppContext;

/**
 * 提示框类
 *
 */

public class DialogUtils {
    /**
     * Holds at most one dialog; null means the next show call creates a new one.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog() {
        showProgressDialog("正在初始化数据...");
    }

    public static void showProgressDialog(String message) {
        synchronized (DialogUtils.class) {
            // When a dialog already exists, the message argument is ignored and only show() runs
            // again; showing "A" and then "B" still displays "A".
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(AppContext.getCurrentActivity());
                progressDialog.setMessage(message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setCancelable(true);
                progressDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // A newer dialog shown since then stays held.
                                if (progressDialog == dialog) progressDialog = null;
                            }
                        });
            }
            progressDialog.show();
        }
    }
    public void showProgress(String message) {
        showProgressDialog(message);
    }
    public void showProgress() {
        showProgress("正在初始化数据...");
    }

    public static void dismissProgressDialog() {
        synchronized (DialogUtils.class) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so even when dismiss throws, the next show call creates a
                // new dialog.
                progressDialog = null;
            }
        }
    }



    public void dismissProgress() {

       dismissProgressDialog();
    }

}
