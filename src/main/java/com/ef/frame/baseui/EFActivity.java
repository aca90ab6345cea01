package com.ef.frame.baseui;

import android.view.View;

import com.ef.util.LoadingDataUtilBlack;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * The app's base screen: swipe back, status bar, skeletons (SwipeBackActivity), a loading
 * dialog and the empty view of its content list.
 */
public class EFActivity extends SwipeBackActivity {

    protected String TAG = getClass().getSimpleName();

    private final EmptyViewBinder emptyViewBinder = new EmptyViewBinder();

    @Override
    public void showLoading(String message) {
        LoadingDataUtilBlack.show(this, message);
    }

    @Override
    public void dismissLoading() {
        LoadingDataUtilBlack.dismiss();
    }

    /**
     * Names the page's list and the view that stands in for it when it has nothing to show.
     */
    public void bindEmptyView(View emptyView, View contentListView) {
        emptyViewBinder.bind(emptyView, contentListView);
    }

    /** The list bound by bindEmptyView, null before. */
    public View getContentListView() {
        return emptyViewBinder.getContentListView();
    }

    /**
     * Shows the error on the bound empty view; a QMUIEmptyView shows the title and message.
     */
    public void showNetError(String title, String message) {
        emptyViewBinder.showNetError(title, message);
    }
}
