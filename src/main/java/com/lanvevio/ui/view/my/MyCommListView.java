/*
 * Callbacks for the user's community, following and fan lists. Two deliver list data. Four report,
 * without data, following or unfollowing a community and following or unfollowing a user.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.FunAttenTionBean;

/**
 * 我的社区、关注与粉丝列表，以及关注/取消关注结果
 */
public interface MyCommListView<T> extends BaseView {
    void loadCommListSuccess(CommFunAttBean commFunAttBean);

    void loadAttentionList(FunAttenTionBean funAttenTionBean);

    void loadCommFunAtt();

    void loadCommCancelFunAtt();

    void loadFocusUsaer();

    void loadFocusCancelUser();
}
