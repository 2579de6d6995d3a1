// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the listeners see it.
 */
public interface RefreshLayout {

    /** Ends the refresh started by a pull-down or autoRefresh. */
    void finishRefresh();

    /** Ends the load started by a pull-up. */
    void finishLoadmore();

    boolean isRefreshing();
}
