/*
 * Callbacks for the browsing history screen: the loaded list, and a signal that a deletion
 * succeeded.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.ViewHisListBean;

/**
 * 浏览历史列表与删除结果
 */
public interface ViewHistoryView<T> extends BaseView {
    void loadHistoryListSuccess(ViewHisListBean data);

    void loadDelSuccess();
}
