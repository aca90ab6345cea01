/*
 * Collects the dialog's texts, buttons and flags in a Builder, then create() builds the whole view
 * tree in code. It keeps references to the dialog, progress bar and buttons so the caller can
 * update them afterwards. setProgress and the getters work only after create(), because those
 * fields are filled there. Button taps read the builder's dialog field, so they act on the dialog
 * made by the most recent create() call.
 */
package com.ef.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A message dialog with a title, a message, a progress bar (shown once a progress is set) and up to
 * two text buttons. The negative button closes the dialog; the positive one leaves it to its
 * listener, so the dialog can go on showing progress.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Both flags start true and are applied to the dialog at the end of create().
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private CustomDialog dialog;
        private ProgressBar progressBar;
        private TextView positiveButton;
        private TextView negativeButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog with new views and overwrites the stored dialog, progress
         * bar and buttons.
         */
        public CustomDialog create() {
            dialog = new CustomDialog(context);
            // 16dp in pixels, e.g. 32 px at density 2; used for the root padding and the button
            // padding.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            // The title row is always added; a null title leaves it empty rather than removing it.
            TextView titleView = text(title, 18, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
            // With no message set, no message row is added at all.
            if (message != null) {
                root.addView(text(message, 15, Color.DKGRAY));
            }
            // A horizontal bar on a 0..100 scale that stays hidden until setProgress is first
            // called.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            root.addView(progressBar);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // Negative then positive are added to a right-aligned row, so the positive button ends
            // up at the far right.
            negativeButton = button(negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, Color.GRAY, pad);
            positiveButton = button(positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, 0xFF1565C0, pad);
            buttons.addView(negativeButton);
            buttons.addView(positiveButton);
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        private TextView text(String text, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            // The single-argument setTextSize takes scaled pixels, so these sizes follow the
            // user's font scale.
            view.setTextSize(sp);
            view.setTextColor(color);
            return view;
        }

        private TextView button(String text, final DialogInterface.OnClickListener listener, final int which,
                                int color, int pad) {
            TextView button = text(text, 16, color);
            button.setPadding(pad, pad, pad, pad / 2);
            // A null text hides the button, so leaving a button unset removes it from the row.
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the negative button dismisses, and it does so before its listener runs;
                    // the positive button leaves the dialog open so its listener can, for example,
                    // show progress.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        // The listener receives the dialog and either BUTTON_NEGATIVE or
                        // BUTTON_POSITIVE as which.
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }

        public CustomDialog getDialog() {
            return dialog;
        }

        public TextView getPositiveButton() {
            return positiveButton;
        }

        public TextView getNegativeButton() {
            return negativeButton;
        }

        /**
         * Shows the progress bar at the given percentage (0..100).
         */
        public void setProgress(int progress) {
            // Makes the bar visible on the first call; ProgressBar keeps the value within 0..max,
            // here 100.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }
}
