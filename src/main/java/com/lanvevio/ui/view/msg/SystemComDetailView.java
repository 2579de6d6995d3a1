/*
 * Callbacks for a system notice detail screen. Appeal info and ban detail arrive as separate
 * beans, and loadAppealSuccess reports a submitted appeal without data.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.lanvevio.entity.msg.AppealLockDetailBean;

/**
 * 系统通知详情：申诉详情、封禁详情与申诉提交结果
 */
public interface SystemComDetailView<T> extends BaseView {
    void loadAppealDetailSuccess(AppealInfoBean appealInfoBean);

    void loadAppealDetail(AppealLockDetailBean appealLockDetailBean);

    void loadAppealSuccess();
}
