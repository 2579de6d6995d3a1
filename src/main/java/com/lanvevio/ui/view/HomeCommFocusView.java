/*
 * Declares five callbacks for an implementing view. One is an error signal and one is a
 * no-argument notice. The other three each hand over a single bean: a SpeakListBean, a
 * CommFunAttUserBean or a HistoryCommBean.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HistoryCommBean;

public interface HomeCommFocusView<T> extends BaseView {
    void loadListError();

    void loadSpeakHotList(SpeakListBean listBean);

    void addSpeakLike();

    void loadCommFunAttUser(CommFunAttUserBean commFunAttUserBean);

    void loadCommHistorySuccess(HistoryCommBean historyCommBean);
}
