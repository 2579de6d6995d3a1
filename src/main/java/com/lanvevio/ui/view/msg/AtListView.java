/*
 * Callback through which a screen receives its loaded list of messages that mention the user.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.msg.AtListBean;

/**
 * 与我相关（at 我）的消息列表
 */
public interface AtListView<T> extends BaseView {
    void loadAtListSuccess(AtListBean bean);
}
