/*
 * Base LinearLayout for container children: the Context constructor inflates the subclass layout
 * into itself and then calls initView. PmContainerView sets the created and visible flags and
 * reads them back in its lifecycle and scroll passes. The data string is stored for the child to
 * use.
 */
package com.ef.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pf.utilcode.util.LogUtils;

/**
 * 所有Item View继承此类
 */
public abstract class PmBaseContainerChildView extends LinearLayout implements IPmContainerChildView {

    protected View mView;
    private boolean isCreated,//
            isVisible;
    private String dataString;

    public PmBaseContainerChildView(Context context) {
        super(context);
        try {
            // Inflating into this attaches the layout and returns this view. A layout id of 0
            // throws, is logged, and leaves mView null.
            mView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        } catch (Exception e) {
            LogUtils.e("ItemId: " + getItemId(), e);
        }
        // Runs before subclass field initializers, so any such initializer would overwrite a field
        // set here.
        initView();
    }

    /**
     * Skips inflation and initView.
     */
    @Deprecated
    public PmBaseContainerChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Deprecated
    public PmBaseContainerChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    protected abstract void initView();

    /**
     * layout资源
     */
    protected abstract int getLayoutId();


    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public void onViewCreated() {
        isCreated = true;
    }

    @Override
    public boolean isViewCreated() {
        return isCreated;
    }

    @Override
    public void onDestroy() {
        isCreated = false;
    }

    /**
     * @return view的位置 索引
     */
    protected int getPosition() {
        int position = 0;
        try {
            // With no parent the cast fails and 0 is returned.
            position = ((ViewGroup) getParent()).indexOfChild(this);
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    public void setData(String data) {
        this.dataString = data;
    }

    @Override
    public String getData() {
        return dataString;
    }
}
