/*
 * Callback that hands a screen the loaded list of replies to the user's posts.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.message.UserMsgSpeakBean;

/**
 * 回复我的动态消息列表
 */
public interface ReplyLsitView<T> extends BaseView {
    void loadSpeakListSuccess(UserMsgSpeakBean data);
}
