/*
 * Loads the home page's advertising banners, a page of posts and an InvertUserCodeBean. Each call
 * runs through an HttpService request on the io scheduler and is handled on the main thread. Code
 * 200 goes to Callback.onSuccess. For other codes, getSpeakList and getInvertUserCode show the
 * server message as a toast, while getHomeAdvertisingList neither toasts nor calls back. Transport
 * errors reach the callback in none of the three methods.
 */
package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.InvertUserCodeBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeModel {

    //获取首页广告
    public void getHomeAdvertisingList(int advertisingType, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // advertisingType is forwarded unchanged; each call fetches one type's list.
        service.getHomeAdvertisingList(advertisingType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeBannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeBannerBean entity) {
                        // With no else branch, a non-200 banner response produces no toast and no
                        // callback.
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getSpeakList(String lastId, int pageSize, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // lastId and pageSize are forwarded unchanged, so the caller decides what to pass for a
        // first page.
        service.getSpeakList(lastId, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SpeakListBean entity) {
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getInvertUserCode(Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.getInvertUserCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvertUserCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InvertUserCodeBean entity) {
                        // Uses the same code check as getSpeakList: 200 passes the whole bean to
                        // onSuccess, and other codes only show the toast.
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
