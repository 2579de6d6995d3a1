/*
 * Callbacks for the favourites screen: the loaded list, and a signal without data that a favourite
 * was removed.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.CollectListBean;

/**
 * 我的收藏列表与取消收藏结果
 */
public interface CollectListView<T> extends BaseView {
    void loadCollectListSuccess(CollectListBean collectListBean);

    void loadCollectCancel();
}
