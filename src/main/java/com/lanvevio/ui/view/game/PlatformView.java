/*
 * Declares three callbacks: a welfare list bean, a single nested list item and an int collect
 * value.
 */
package com.lanvevio.ui.view.game;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.my.HotWelfareBean;

public interface PlatformView<T> extends BaseView {
    void loadWelfareListSuccess(HotWelfareBean hotWelfareBean);

    /**
     * Receives one item of the ListBean type nested in HotWelfareBean.DataBean, not the whole
     * bean.
     */
    void create(HotWelfareBean.DataBean.ListBean listBean);

    void updateCollect(int collect);
}
