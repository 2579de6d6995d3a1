/*
 * Declares two callbacks: one receives a SpeakListBean and the other is a no-argument like notice.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.SpeakListBean;

public interface CommTabView<T> extends BaseView {
    void loadSpeakListSuccess(SpeakListBean data);

    void addSpeakLike();
}
