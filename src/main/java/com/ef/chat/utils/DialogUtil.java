/*
 * Shows a modal AlertDialog with a title, a message and two buttons. Each listener runs when its
 * button is tapped, and the dialog then dismisses; with a null listener a tap only dismisses it.
 */
package com.ef.chat.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {
    /**
     * 显示提示框
     */
    public static void showDialog(final Context context, String title, final String message, String positiveTitle
            , DialogInterface.OnClickListener positivaOnClick , String negativeTitle, DialogInterface.OnClickListener negativeOnClick){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(positiveTitle,positivaOnClick);
        builder.setNegativeButton(negativeTitle,negativeOnClick);
        builder.setMessage(message);
        // show() both creates and displays the dialog, so the context must be able to host a
        // window, such as an Activity.
        builder.show();
    }
}
