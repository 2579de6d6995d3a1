/*
 * Callback that hands a screen the loaded list of points records.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.my.MallIntegralBean;

/**
 * 积分明细列表
 */
public interface MallIntegralView<T> extends BaseView {
    void loadMallIntegralSuccess(MallIntegralBean mallIntegralBean);
}
