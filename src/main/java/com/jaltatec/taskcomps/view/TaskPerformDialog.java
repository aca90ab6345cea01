/*
 * Collects an opinion and routes it to one of three CallBack methods by type. onCreate sets the
 * title from type and wires cancel to dismiss. Confirm trims the EditText text and blocks an empty
 * opinion for BACK with a toast. Otherwise it dismisses and calls backBill, retake or confirm.
 */
package com.jaltatec.taskcomps.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatec.taskcomps.R;
import com.jaltatec.util.ToastUtil;

/**
 * Asks for the approval opinion of an action on one or more bills: CONFORM approves, BACK rejects
 * (an opinion is required), RETAKE takes a processed bill back.
 */
public class TaskPerformDialog extends Dialog {

    /**
     * These are the values for the constructor's type, and TaskConfirmDialog also reads BACK. Any
     * value other than BACK or RETAKE behaves as CONFORM in both the title and the callback.
     */
    public static final int CONFORM = 0;
    public static final int BACK = 1;
    public static final int RETAKE = 2;

    public interface CallBack {
        void confirm(String reMark);

        void backBill(String reMark);

        void retake(String reMark);
    }

    private final int type;
    private final CallBack callBack;

    public TaskPerformDialog(Context context, int themeResId, int type, CallBack callBack) {
        super(context, themeResId);
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_dialog_perform);
        TextView tvTitle = findViewById(R.id.tv_title);
        EditText etYj = findViewById(R.id.et_yj);
        tvTitle.setText(type == BACK ? R.string.task_list_common_text_back
                : type == RETAKE ? R.string.task_list_common_text_retake : R.string.task_list_common_text_submit);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String reMark = etYj.getText().toString().trim();
            // Example: with BACK, an input of "  " trims to "", shows the toast and leaves the
            // dialog open. CONFORM and RETAKE accept an empty opinion.
            if (type == BACK && TextUtils.isEmpty(reMark)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.task_list_common_text_please_wright_yj));
                return;
            }
            // The dialog closes before the callback, so a callback that shows another dialog is
            // not covered by this one.
            dismiss();
            if (type == BACK) {
                callBack.backBill(reMark);
            } else if (type == RETAKE) {
                callBack.retake(reMark);
            } else {
                callBack.confirm(reMark);
            }
        });
    }
}
