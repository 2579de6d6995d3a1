// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Marks the child view of a SmartRefreshLayout that is shown below the content while pulling up.
 */
public interface RefreshFooter {
}
