/*
 * Wraps four community requests that all follow the same path. Each creates an HttpService from
 * the shared RetrofitService instance, runs the call on the io scheduler and delivers the result
 * on the Android main thread. A response with code 200 is passed to the caller's
 * Callback.onSuccess. Other codes show the server's message as a toast, and only commFunAttUser
 * also calls onError then. Transport failures call onError in every method.
 */
package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeCommHistoryModul {

    /**
     * Code 200 goes to onSuccess. Any other code shows the server message, and the callback is not
     * called. Network failures call onError.
     */
    public void viewHisComm(int index, String typeId, Callback callback) {
        // A fresh service proxy is created on each call; this class caches nothing between
        // requests.
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.commSimpleList(index, typeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryCommBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HistoryCommBean entity) {
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on, so the caller learns only that the
                        // request failed.
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses the same request path as viewHisComm, but a non-200 code also calls onError after the
     * toast. The caller therefore hears back for every response and every transport failure.
     */
    public void commFunAttUser(int anthorId, int status, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.commFunAttUser(anthorId, status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommFunAttUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommFunAttUserBean entity) {
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
                            callback.onError();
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

    //动态列表
    public void speakHotList(int onPage, int pageSize, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // The third argument is always an empty string; only the page number and page size vary.
        service.speakHotList(onPage, pageSize, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SpeakListBean entity) {
                        // A non-200 code only shows the toast, so the callback receives no signal
                        // in that case.
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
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

    /**
     * 动态点赞
     */
    public void speakLike(long id, String jsonBody, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // id and jsonBody are forwarded unchanged; the caller builds the body text.
        service.speakLike(id, jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond entity) {
                        // Non-200 shows the server message only. Network failures call
                        // onError.
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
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



}
