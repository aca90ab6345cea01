/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart; the registry serves it only built against the old support library): the calls a
 * refresh callback may make on its layout.
 */
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
