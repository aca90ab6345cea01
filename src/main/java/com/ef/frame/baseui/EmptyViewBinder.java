package com.ef.frame.baseui;

import android.view.View;

import com.ef.view.EmptyImageView;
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

    /**
     * Shows the empty view with its title and detail in place of the list; an EmptyImageView shows
     * its no-data picture with the title as its description.
     */
    void showEmpty(String title, String detail) {
        if (emptyView instanceof QMUIEmptyView) {
            ((QMUIEmptyView) emptyView).show(title, detail);
        } else if (emptyView instanceof EmptyImageView) {
            ((EmptyImageView) emptyView).showNoData();
            emptyView.setContentDescription(title);
        } else if (emptyView != null) {
            emptyView.setContentDescription(title);
            emptyView.setVisibility(View.VISIBLE);
        }
        if (contentListView != null && emptyView != null) {
            contentListView.setVisibility(View.GONE);
        }
    }

    /** Hides the empty view and shows the list again. */
    void hide() {
        if (emptyView instanceof QMUIEmptyView) {
            ((QMUIEmptyView) emptyView).hide();
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (contentListView != null) {
            contentListView.setVisibility(View.VISIBLE);
        }
    }
}
