/*
 * Sample child that builds one 500 px tall TextView in code and logs each lifecycle callback with
 * its index in the container.
 */
package com.ef.view.container.simple;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.view.container.PmBaseContainerChildView;

public class PmTestItemView extends PmBaseContainerChildView {
    private TextView mTextView;

    public PmTestItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // mTextView has no field initializer, so this assignment, made during the super
        // constructor, survives.
        mTextView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
        addView(mTextView, layoutParams);
    }

    @Override
    protected int getLayoutId() {
        // 0 makes the base inflation fail and log; the content comes only from initView.
        return 0;
    }

    @Override
    public void onRefresh() {
        Log.e("onRefresh", getItemId() + "===" + getPosition());
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Shows the data string followed by the index; for example, data "" at index 2 shows "2".
        mTextView.setText(getData() + getPosition());
        Log.e("onViewCreated", getItemId() + "===" + getPosition());
    }

    @Override
    public void onResume() {
        Log.e("onResume", getPosition() + "");
    }

    @Override
    public void onPause() {
        Log.e("onPause", getPosition() + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", getPosition() + "");
    }

    @Override
    public int getItemId() {
        return 0;
    }
}
