/*
 * Declares two callbacks that deliver a speak list with a type string and banner data.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.community.SpeakListBean;

import java.util.List;

public interface HomeMainView<T> extends BaseView {
    void loadSpeakListSuccess(SpeakListBean speakListBean, String type);

    /**
     * Banner items arrive already split into three HomeBannerBean.DataBean lists, passed together
     * in one call in the order top, second, third.
     */
    void loadBannerSuccess(List<HomeBannerBean.DataBean> top, List<HomeBannerBean.DataBean> second, List<HomeBannerBean.DataBean> third);
}
