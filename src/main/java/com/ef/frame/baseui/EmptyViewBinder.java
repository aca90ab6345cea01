package com.ef.frame.baseui;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * A page's list and the view that stands in for it when it has nothing to show (shared by
 * EFActivity and BaseFragment).
 */
class EmptyViewBinder {

    private View emptyView;

    private View contentListView;

    void bind(View emptyView, View contentListView) {
        this.emptyView = emptyView;
        this.contentListView = contentListView;
    }

    View getContentListView() {
        return contentListView;
    }

    /** Shows the error on the bound empty view; a QMUIEmptyView shows the title and message. */
    void showNetError(String title, String message) {
        if (emptyView instanceof QMUIEmptyView) {
            ((QMUIEmptyView) emptyView).show(title, message);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
