/*
 * Callback through which a screen receives a loaded appeal list as an AppealBean.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.message.AppealBean;

/**
 * 申诉列表
 */
public interface AppealView<T> extends BaseView {
    void loadAppealListSuccess(AppealBean appealBean);
}
