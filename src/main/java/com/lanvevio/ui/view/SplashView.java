/*
 * Declares four callbacks: a banner bean, a DomainBean result, and two no-argument signals for
 * completion and for a domain switch.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.DomainBean;
import com.lanvevio.entity.HomeBannerBean;

public interface SplashView<T> extends BaseView {

    void loadBannerSuccess(HomeBannerBean bean);

    void loadComplete();

    void spareDomainSuccess(DomainBean bean);

    void switchDomain();
}
