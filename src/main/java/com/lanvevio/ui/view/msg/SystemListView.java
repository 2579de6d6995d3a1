/*
 * Callback that hands a screen the loaded list of system notices.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.message.SystemMsgList;

/**
 * 系统通知列表
 */
public interface SystemListView<T> extends BaseView {
    void loadSystemListSuccess(SystemMsgList msgList);
}
