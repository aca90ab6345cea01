/*
 * Shows a QMUI tip dialog with an icon and a message, then closes it on the main looper after
 * SHOW_MILLIS.
 */
package com.jaltatec.taskcomps.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/** Short QMUI tips; type is a QMUITipDialog icon type (0 none, 2 success, 3 fail). */
public class QMToastUtils {

    private static final long SHOW_MILLIS = 1500;

    public static void showQMUIToast(Context context, String message, int type) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(type)
                .setTipWord(message)
                .create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // This check skips dismissing a dialog that was already closed before the 1500 ms
            // delay ran out.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, SHOW_MILLIS);
    }
}
