package com.ef.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The picture of an empty list: no data or network error, images set once by the app. */
public class EmptyImageView extends AppCompatImageView {

    private static int noDataResId;
    private static int noMoreDataResId;
    private static int netErrorResId;

    public EmptyImageView(Context context) {
        super(context);
    }

    public EmptyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageResId(int noData, int noMoreData, int netError) {
        noDataResId = noData;
        noMoreDataResId = noMoreData;
        netErrorResId = netError;
    }
}
