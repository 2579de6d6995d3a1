/*
 * Declares five callbacks. Three each deliver a bean: user settings, message count or a HouseBean.
 * The other two take no arguments and signal that an update or a setting change finished.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.setting.UserSettingBean;

public interface MsgHomeView<T> extends BaseView {
    void loadUserSettingInfo(UserSettingBean UserSettingBean);

    void loadMsgCount(HomeMsgCountBean bean);

    void loadHoseInfo(HouseBean bean);

    void loadMsgUpdate();

    void loadSettingSuccess();
}
