package com.ef.frame.baseui;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ef.util.LoadingDataUtilBlack;
import com.ethanhua.skeleton.SkeletonScreen;

/**
 * The app's base fragment, alike to EFActivity: a loading dialog, a skeleton and the empty view
 * of its content list.
 */
public class BaseFragment extends Fragment {

    protected SkeletonScreen mSkeletonScreen;

    private final EmptyViewBinder emptyViewBinder = new EmptyViewBinder();

    public void showLoading(@StringRes int resId) {
        showLoading(getResources().getString(resId));
    }

    public void showLoading(String message) {
        LoadingDataUtilBlack.show(getActivity(), message);
    }

    public void dismissLoading() {
        LoadingDataUtilBlack.dismiss();
    }

    public void hideSkeleton() {
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
            mSkeletonScreen = null;
        }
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

    /** Shows that the list has no data. */
    public void showNoDatas() {
        emptyViewBinder.showEmpty(getString(com.ef.mobilecomps.R.string.common_text_no_data), "");
    }

    /** Hides the empty view and shows the list again. */
    public void hideEmptyView() {
        emptyViewBinder.hide();
    }
}
