/*
 * Declares seven callbacks. Four deliver a bean: full user info, a speak list, a FocusBean or user
 * settings. The other three take no arguments and signal a like, a speak deletion or a focus
 * cancellation.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.entity.user.UserFullInfoBean;

public interface UserDetailView<T> extends BaseView {

    /**
     * Takes UserFullInfoBean, not the UserInfoBean that MyHomeView and GameHotDetailView receive.
     */
    void loadUserInfo(UserFullInfoBean userFullInfoBean);

    void loadSpeakUserList(SpeakListBean speakListBean);

    void loadFocusUsaer(FocusBean focusBean);

    void loadLikeSuccess();

    void loadSpeakDelSuccess();

    void loadFocusCancelUser();

    void loadSettingInfo(UserSettingBean userSettingBean);
}
