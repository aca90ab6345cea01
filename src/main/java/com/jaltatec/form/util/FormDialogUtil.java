package com.jaltatec.form.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs of the form screens.
 */
public class FormDialogUtil {

	/**
	 * Shows a two-button dialog; each button closes it after its listener ran.
	 */
	public static AlertDialog showDialog(Context context, String title, String message,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.create();
		dialog.show();
		return dialog;
	}
}
