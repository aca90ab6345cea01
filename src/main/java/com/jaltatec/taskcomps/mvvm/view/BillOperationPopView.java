/*
 * Builds the menu from task_pop_bill_operation and turns each of its four entries into one
 * OnMenuClickListener call, dismissing the popup first. The selectedAll flag given at construction
 * decides which of select-all and clear is shown. isShowBack decides whether batch reject is
 * offered.
 */
package com.jaltatec.taskcomps.mvvm.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaltatec.taskcomps.R;

/**
 * The pending bill list's top-right menu: select all or clear the selection, and approve or
 * reject the checked bills.
 */
public class BillOperationPopView extends PopupWindow {

    public interface OnMenuClickListener {
        void onSelectAll();

        void onCancelSelectAll();

        void onBatchAgreed();

        void onBatchBack();
    }

    private final View batchBack;
    private OnMenuClickListener onMenuClickListener;

    /** selectedAll: whether every bill is checked now, so the menu offers to clear instead. */
    public BillOperationPopView(Context context, boolean selectedAll) {
        super(LayoutInflater.from(context).inflate(R.layout.task_pop_bill_operation, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even the fully transparent colour 0, together with outside touch
        // lets a tap outside the menu dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View content = getContentView();
        View selectAll = content.findViewById(R.id.tv_select_all);
        View cancelSelectAll = content.findViewById(R.id.tv_cancel_select_all);
        // Exactly one of select-all and clear is visible, chosen once here, so a menu built before
        // the selection changed keeps its old choice.
        selectAll.setVisibility(selectedAll ? View.GONE : View.VISIBLE);
        cancelSelectAll.setVisibility(selectedAll ? View.VISIBLE : View.GONE);
        batchBack = content.findViewById(R.id.tv_batch_back);
        selectAll.setOnClickListener(v -> onMenu(0));
        cancelSelectAll.setOnClickListener(v -> onMenu(1));
        content.findViewById(R.id.tv_batch_agree).setOnClickListener(v -> onMenu(2));
        batchBack.setOnClickListener(v -> onMenu(3));
    }

    public void isShowBack(boolean showBack) {
        batchBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    private void onMenu(int item) {
        // Dismissed before the listener runs, and even when no listener is set; items 0 to 2 map
        // to their own calls, and anything else, here item 3, maps to batch reject.
        dismiss();
        if (onMenuClickListener == null) {
            return;
        }
        switch (item) {
            case 0:
                onMenuClickListener.onSelectAll();
                break;
            case 1:
                onMenuClickListener.onCancelSelectAll();
                break;
            case 2:
                onMenuClickListener.onBatchAgreed();
                break;
            default:
                onMenuClickListener.onBatchBack();
        }
    }
}
