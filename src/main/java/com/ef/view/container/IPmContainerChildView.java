package com.ef.view.container;

import android.view.View;

/**
 * Contract for a child hosted by PmContainerView. The host drives onViewCreated, onResume,
 * onPause, onRefresh and onDestroy, and reads isVisible and isViewCreated to decide which
 * callbacks a child gets.
 */
public interface IPmContainerChildView {

    /**
     * 子View需要继承{@link PmBaseContainerChildView}
     */
    View getView();

    /**
     * if true: onResume   false: onPause
     *
     * @return 是否滑动到本视图可见范围
     */
    boolean isVisible();

    /**
     * Only the host should set this, right after it calls onResume or onPause, so the flag matches
     * the last callback sent.
     */
    void setVisible(boolean visible);

    /**
     * view已经创建完毕
     *
     * note: onViewCreated 可能会比 onResume慢
     */
    void onViewCreated();

    /**
     * 主要用于业务刷新
     */
    default void onRefresh() {
    }

    /**
     * 这里可以加载停止的载入工作，网络等...
     */
    default void onPause() {
    }

    /**
     * 这里恢复载入工作...
     */
    default void onResume() {
    }

    /**
     * Activity.OnDestroy()
     * View 销毁动作
     */
    default void onDestroy() {
    }

    /**
     * 判断view是否已经创建完毕，不代表已经显示，只有全部显示 {@link #onViewCreated()} 和 {@link #isVisible()} 函数回调获得。
     */
    boolean isViewCreated();

    /**
     * @return view的id号，此id号应该固定不变
     */
    int getItemId();

    /**
     * 设置自定义参数，可以使用json格式
     */
    void setData(String data);

    /**
     * 获取之前设置的自定义参数，可以使用json格式
     */
    String getData();
}
