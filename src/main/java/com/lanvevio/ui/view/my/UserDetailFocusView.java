/*
 * Callbacks for another user's following and fan list: the list, a follow result carrying a
 * FocusBean, and an unfollow signal without data.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.my.UserDetailOtherFocusBean;

/**
 * 他人的关注/粉丝列表，以及关注/取消关注结果
 */
public interface UserDetailFocusView<T> extends BaseView {
    void loadAttentionList(UserDetailOtherFocusBean otherFocusBean);

    void loadFocusUsaer(FocusBean focusBean);

    void loadFocusCancelUser();
}
