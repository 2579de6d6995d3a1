/*
 * Callbacks for profile editing: the full user profile to show, then a signal that saving
 * succeeded.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.user.UserFullInfoBean;

/**
 * 修改资料：用户完整资料与保存结果
 */
public interface UpdateUserInfoView<T> extends BaseView {
    void loadUserFullInfo(UserFullInfoBean userFullInfoBean);

    void loadUpdateSuccess();
}
