/*
 * Callback that hands the search home screen its loaded hot search terms.
 */
package com.lanvevio.ui.view.search;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.search.SearchHomeHotBean;

/**
 * 搜索首页：热门搜索词
 */
public interface SearchHomeView<T> extends BaseView {
    void loadHotSearch(SearchHomeHotBean searchHomeHotBean);
}
