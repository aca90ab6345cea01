/*
 * Scrollable vertical container that drives the lifecycles of its children. addItem places each
 * child in the single inner LinearLayout and posts its onViewCreated plus a visibility pass.
 * Scrolling reruns that pass, which resumes children coming on screen and pauses those leaving.
 * Once initialize registers it with an activity or fragment lifecycle, ON_RESUME, ON_PAUSE and
 * ON_DESTROY are forwarded to created children. initialize must run before any addItem or scroll,
 * because the visibility pass throws otherwise.
 */
package com.ef.view.container;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.pf.utilcode.util.ScreenUtils;

public class PmContainerView extends NestedScrollView implements LifecycleObserver {

    /**
     * Sole direct child of the scroll view; every item is added here, which keeps
     * NestedScrollView's one-child limit.
     */
    private final LinearLayout mLinearLayout;
    /**
     * Set by initialize; onVisibleChange throws while it is false.
     */
    private boolean isInitialize;

    public PmContainerView(Context context) {
        this(context, null);
    }

    public PmContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PmContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        super.addView(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param lifecycleOwner activity or fragment
     */
    public void initialize(LifecycleOwner lifecycleOwner) {
        // An already destroyed owner is not observed, and the flag stays false.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        lifecycleOwner.getLifecycle().addObserver(this);
        isInitialize = true;
    }


    /**
     * 添加view
     */
    public void addItem(IPmContainerChildView view) {
        if (view == null) return;
        mLinearLayout.addView(view.getView());
        // Posting waits until the view is attached. Until then isViewCreated is false and every
        // lifecycle pass skips this child.
        view.getView().post(() -> {
            view.onViewCreated();
            // Runs the first visibility check, so a child that is on screen without any scrolling
            // still gets resumed.
            onVisibleChange();
        });
    }

    /**
     * 刷新通知
     */
    public void onRefresh() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            final View view = mLinearLayout.getChildAt(i);
            if (view instanceof IPmContainerChildView) {
                IPmContainerChildView v = (IPmContainerChildView) view;
                // Children still waiting for onViewCreated get no refresh.
                if (v.isViewCreated()) {
                    v.onRefresh();
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            final View view = mLinearLayout.getChildAt(i);
            if (view instanceof IPmContainerChildView) {
                IPmContainerChildView v = (IPmContainerChildView) view;
                // Only children currently on screen are resumed or paused. The visible flag is
                // left unchanged, so the scroll pass still sees the same state.
                if (v.isViewCreated() && v.isVisible()) {
                    v.onResume();
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            final View view = mLinearLayout.getChildAt(i);
            if (view instanceof IPmContainerChildView) {
                IPmContainerChildView v = (IPmContainerChildView) view;
                if (v.isViewCreated() && v.isVisible()) {
                    v.onPause();
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            final View view = mLinearLayout.getChildAt(i);
            if (view instanceof IPmContainerChildView) {
                IPmContainerChildView v = (IPmContainerChildView) view;
                // The base onDestroy clears the created flag, so later passes skip the child.
                if (v.isViewCreated()) {
                    v.onDestroy();
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll step re-evaluates every child.
        onVisibleChange();
    }

    /**
     * Sends onResume when a child enters the visible area and onPause when it leaves. The
     * isVisible check makes each transition fire once, not on every scroll step. Children whose
     * onViewCreated is still pending are skipped; their own posted pass resumes them.
     */
    private void onVisibleChange() {
        if (!isInitialize) {
            throw new RuntimeException("请先初始化 initialize(...)");
        }
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            final View view = mLinearLayout.getChildAt(i);
            if (view instanceof IPmContainerChildView && ((IPmContainerChildView) view).isViewCreated()) {
                int width = ScreenUtils.getAppScreenWidth();
                int height = ScreenUtils.getAppScreenHeight();
                int viewHeight = getHeight();
                int viewWidth = getWidth();
                Rect rect = new Rect(0, 0, Math.min(width, viewWidth), Math.min(height, viewHeight));
                IPmContainerChildView childView = (IPmContainerChildView) view;
                // getLocalVisibleRect writes the visible part into rect and returns false when
                // none of the child is shown. For example, a 500 px child scrolled fully above the
                // top returns false and is paused once.
                if (view.getLocalVisibleRect(rect)) {
                    if (!childView.isVisible()) {
                        childView.onResume();
                        childView.setVisible(true);
                    }
                } else {
                    if (childView.isVisible()) {
                        childView.onPause();
                        childView.setVisible(false);
                    }
                }
            }
        }
    }


    /**
     * Direct additions bypass the inner layout and addItem; NestedScrollView accepts only one
     * child, which the constructor has already added.
     */
    @Override
    @Deprecated
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override
    @Deprecated
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    @Deprecated
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    @Deprecated
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    @Deprecated
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
