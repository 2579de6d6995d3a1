/*
 * Callbacks for the welfare screen. Categories and the welfare list arrive in two separate calls,
 * each with its own bean.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.entity.my.WelfareTypeBean;

/**
 * 福利分类与福利列表
 */
public interface WelfareView<T> extends BaseView {
    void loadTypeSuccess(WelfareTypeBean welfareTypeBean);

    void loadWelfareListSuccess(HotWelfareBean hotWelfareBean);
}
