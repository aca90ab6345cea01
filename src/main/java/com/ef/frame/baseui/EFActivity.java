package com.ef.frame.baseui;

import android.view.View;

import com.ef.common.http.exception.ApiNetworkError;
import com.ef.common.http.exception.RetrofitException;
import com.ef.mobilecomps.R;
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

    /** Shows the error's text on the bound empty view, with no title. */
    public void showNetError(String message) {
        showNetError("", message);
    }

    /** Shows the failed request's title and message on the bound empty view. */
    public void showNetError(Throwable throwable) {
        RetrofitException.ResponeThrowable error = ApiNetworkError.getResponeThrowable(throwable);
        showNetError(error.title, error.message);
    }

    /** Shows the empty view with a title and detail in place of the list. */
    public void showEmptyView(String title, String detail) {
        emptyViewBinder.showEmpty(title, detail);
    }

    /** Shows that the list has no data. */
    public void showNoDatas() {
        showNoDatas(getString(R.string.common_text_no_data));
    }

    /** Shows the given text in place of the list. */
    public void showNoDatas(String message) {
        showEmptyView(message, "");
    }

    /** Hides the empty view and shows the list again. */
    public void hideEmptyView() {
        emptyViewBinder.hide();
    }
}
