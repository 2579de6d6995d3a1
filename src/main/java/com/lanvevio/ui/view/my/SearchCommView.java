/*
 * Callbacks for community search. Browsing history and search results come through two separate
 * calls, each with its own bean.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.entity.my.SearchCommBean;

/**
 * 社区搜索：浏览历史与搜索结果
 */
public interface SearchCommView<T> extends BaseView {
    void loadHistoryListSuccess(HistoryCommBean historyCommBean);

    void loadSearchResult(SearchCommBean searchCommBean);
}
