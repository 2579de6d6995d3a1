/*
 * Declares two callbacks, one delivering a HomeTabBean and one a SpeakListBean.
 */
package com.lanvevio.ui.view.home;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HomeTabBean;

public interface HomeMainFocusView<T> extends BaseView {
    void loadCommunitySuccess(HomeTabBean homeTabBean);

    void loadSpeakListSuccess(SpeakListBean speakListBean);
}
