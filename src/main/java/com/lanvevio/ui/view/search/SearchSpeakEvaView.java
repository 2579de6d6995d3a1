/*
 * Callbacks for site-wide search: results as a SearchHomeBean, and a signal without data that
 * liking succeeded.
 */
package com.lanvevio.ui.view.search;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.search.SearchHomeBean;

/**
 * 全站搜索结果与点赞结果
 */
public interface SearchSpeakEvaView<T> extends BaseView {
    void loadSearchHomeSuccess(SearchHomeBean searchHomeBean);

    void addSpeakLike();
}
