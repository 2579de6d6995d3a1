/*
 * Callback that hands a screen the loaded list of likes the user received.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.message.UserMsgLike;

/**
 * 赞过我的消息列表
 */
public interface LikeListView<T> extends BaseView {
    void loadLikeListSuccess(UserMsgLike likeList);
}
