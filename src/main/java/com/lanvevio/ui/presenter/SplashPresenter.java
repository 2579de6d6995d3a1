/*
 * Runs the splash-screen network steps through a SplashModul and routes each callback result to
 * the SplashView. getApiDomains passes a DomainBean to the view. getHomeAdvertisingList picks one
 * of three outcomes: show a banner, finish the load, or ask the view to switch domain. Every view
 * call is guarded by isViewAttached(), so a result that arrives after the view is gone is dropped.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.DomainBean;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.ui.model.SplashModul;
import com.lanvevio.ui.view.SplashView;
import com.lanvevio.utils.ToastUtils;

public class SplashPresenter extends BasePresenter<SplashView<UserFullInfoBean>> {
    /**
     * One model instance per presenter, shared by both requests.
     */
    private final SplashModul model = new SplashModul();

    public SplashPresenter(SplashView<UserFullInfoBean> view) {
        super(view);
    }

    //获取备用域名列表
    public void getApiDomains() {
        model.getApiDimains(new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The response arrives some time after the request was made, so the view may
                // already be detached; the check runs before the view is touched.
                if (!isViewAttached())  return;
                //spare domain sucess
                view.spareDomainSuccess((DomainBean) data);
            }

            @Override
            public void onFailure(String msg) {
                // The toast goes through ToastUtils rather than the view, so it is shown without
                // an attachment check.
                ToastUtils.showCenterToast(msg);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {

            }
        });
    }

    //首页轮播广告
    public void getHomeAdvertisingList(int pool) {
        model.getHomeAdvertisingList(pool,new Callback() {
            @Override
            public void onSuccess(Object data) {
                HomeBannerBean bean = (HomeBannerBean) data;
                // The banner is shown only when all three conditions hold: code 200, non-null
                // data, and at least one item. For example, code 200 with an empty list, or any
                // other code, ends in loadComplete instead.
                if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                    if (!isViewAttached())  return;
                    //load banner sucess
                    view.loadBannerSuccess(bean);
                } else {
                    //无数据走完流程
                    if (!isViewAttached())  return;
                    view.loadComplete();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both onFailure and onError end in switchDomain, so a banner request that fails
                // either way leads the view to try another domain.
                if (!isViewAttached())  return;
                //失败走切换全局域名流程
                view.switchDomain();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                if (!isViewAttached())  return;
                //出错走切换全局域名流程
                view.switchDomain();
            }
        });
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

}
