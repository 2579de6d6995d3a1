/*
 * Loads the profile page's user info and advertising data. User info goes straight to Retrofit
 * with RxJava here. The banner reuses HomeModel's advertising request and hands the whole bean to
 * the view without splitting it by type.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.user.UserInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.model.HomeModel;
import com.lanvevio.ui.view.MyHomeView;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的：用户信息与广告位。
 */
public class MyHomePresenter extends BasePresenter<MyHomeView<UserInfoBean>> {
    /**
     * Used only by getBanner.
     */
    private final HomeModel model = new HomeModel();

    public MyHomePresenter(MyHomeView<UserInfoBean> view) {
        super(view);
    }

    //用户信息
    public void userInfo(String userId) {
        // No model holds user/info, so the request is made here in the models' way: io scheduler,
        // main-thread delivery, code 200 to the view and the server message toasted otherwise.
        RetrofitService.getInstance().create(HttpService.class)
                .userInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        // The code check comes before the attachment check. A non-200 answer still
                        // toasts when isViewAttached() is false, while a 200 answer in that state
                        // is dropped.
                        if (bean.getCode() == 200) {
                            if (isViewAttached()) {
                                view.loadUserInfo(bean);
                            }
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    // Errors from the call end here with nothing shown or logged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //广告位
    public void getBanner(int type) {
        // Same model request as the home header; the type passed in is forwarded untouched.
        model.getHomeAdvertisingList(type, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // The bean is passed whole, and only when isViewAttached() is true.
                view.loadBannerSuccess((HomeBannerBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadDataFromServer() {

    }

    @Override
    public void detachView() {

    }
}
