package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.DomainBean;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页：备用域名与启动广告。
 * Requests run on the io scheduler and deliver on the main thread. A network failure calls
 * onError, which the splash screen answers by probing the domains again.
 */
public class SplashModul {

    //获取备用域名列表
    public void getApiDimains(Callback callback) {
        // The name field is left empty, so the server returns every spare domain; the splash
        // screen keeps those of type "1".
        RetrofitService.getInstance().create(HttpService.class)
                .getApiDomains("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DomainBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DomainBean entity) {
                        // A non-200 code hands the server message to onFailure, which toasts it.
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            callback.onFailure(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //启动页广告
    public void getHomeAdvertisingList(int type, Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .getHomeAdvertisingList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeBannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeBannerBean entity) {
                        // Every answer goes to onSuccess: the presenter itself checks the code and
                        // ends the splash flow when there is no ad to show.
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
