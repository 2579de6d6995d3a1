/*
 * Callbacks for a complaint screen: one delivers the loaded detail, the other reports a successful
 * submit.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.msg.AppealDisInfoBean;

/**
 * 投诉详情与提交结果
 */
public interface ComplainView<T> extends BaseView {
    void loadDetailInfoSuccess(AppealDisInfoBean appealDisInfoBean);

    void loadSubmitSuccess();
}
