/*
 * Callbacks for the settings screen: the loaded settings, then signals without data for a saved
 * setting and for logout.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.setting.UserSettingBean;

/**
 * 设置页：设置信息、设置更新与退出登录结果
 */
public interface SettingView<T> extends BaseView {
    void loadUserSettingInfo(UserSettingBean userSettingBean);

    void loadSettingSuccess();

    void loadLogoutSuccess();
}
