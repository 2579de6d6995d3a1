/*
 * Declares two callbacks for an implementing view: one receives a list of SpeakBean items together
 * with a loadMore string, and the other is a no-argument deletion notice.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.SpeakListBean;

import java.util.List;

public interface BoboVideoView<T> extends BaseView {

    void speakList(List<SpeakListBean.DataBean.SpeakBean> list, String loadMore);

    void loadSpeakDel();
}
