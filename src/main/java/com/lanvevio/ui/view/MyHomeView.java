/*
 * Declares two callbacks, one delivering a UserInfoBean and one a HomeBannerBean.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.user.UserInfoBean;

public interface MyHomeView<T> extends BaseView {

    void loadUserInfo(UserInfoBean userInfoBean);

    /**
     * Unlike HomeMainView, banners arrive here as the whole bean rather than as three pre-split
     * lists.
     */
    void loadBannerSuccess(HomeBannerBean bean);
}
