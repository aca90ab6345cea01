/*
 * A two-button confirmation dialog. onCreate picks the message from type. Cancel only dismisses;
 * confirm dismisses and then calls CallBack.confirm.
 */
package com.jaltatec.taskcomps.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatec.taskcomps.R;

/**
 * Asks whether the checked bills are to be approved (TaskPerformDialog.CONFORM) or rejected
 * (TaskPerformDialog.BACK) before the opinion is asked for.
 */
public class TaskConfirmDialog extends Dialog {

    public interface CallBack {
        void confirm();
    }

    private final int type;
    private final CallBack callBack;

    public TaskConfirmDialog(Context context, int themeResId, int type, CallBack callBack) {
        super(context, themeResId);
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is set after the layout exists. Any type other than TaskPerformDialog.BACK,
        // including CONFORM, shows the submit wording.
        setContentView(R.layout.task_dialog_confirm);
        ((TextView) findViewById(R.id.tv_msg)).setText(type == TaskPerformDialog.BACK
                ? R.string.task_confirm_batch_back : R.string.task_confirm_batch_submit);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so whatever confirm opens next is
            // not shown beneath it.
            dismiss();
            callBack.confirm();
        });
    }
}
