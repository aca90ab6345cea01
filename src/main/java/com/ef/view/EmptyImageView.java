package com.ef.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The picture of an empty list: no data or network error, images set once by the app. */
public class EmptyImageView extends AppCompatImageView {

    private static int noDataResId;
    private static int noMoreDataResId;
    private static int netErrorResId;

    public EmptyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageResId(int noData, int noMoreData, int netError) {
        noDataResId = noData;
        noMoreDataResId = noMoreData;
        netErrorResId = netError;
    }

    public void showNoData() {
        show(noDataResId, null);
    }

    /** The network-error picture; the title and message become its description. */
    public void showNetError(String title, String message) {
        show(netErrorResId, title + "\n" + message);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(int resId, CharSequence description) {
        if (resId != 0) {
            setImageResource(resId);
        }
        setContentDescription(description);
        setVisibility(VISIBLE);
    }
}
