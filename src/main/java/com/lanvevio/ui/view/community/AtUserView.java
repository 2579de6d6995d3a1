/*
 * Declares one callback that hands the implementer a FunAttenTionBean.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.FunAttenTionBean;

public interface AtUserView<T> extends BaseView {
    void loadAtUserListSuccess(FunAttenTionBean funAttentionBean);
}
