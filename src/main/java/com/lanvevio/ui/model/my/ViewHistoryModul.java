/*
 * Wraps three browsing-history requests behind callback-style methods: fetch one page of history
 * for a user, delete one entry by id, and a third call that takes no arguments. Each method
 * creates the HttpService proxy from RetrofitService.getInstance(), runs the request on the RxJava
 * IO scheduler and observes it on the Android main thread, so Callback.onSuccess and the toasts
 * run on the UI thread. Only a response whose code is exactly 200 reaches the callback; other
 * codes and transport failures show up only as a centered toast. The class keeps no state, so the
 * methods can be called in any order.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.ViewHisListBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ViewHistoryModul {

    /**
     * 获取浏览历史列表
     */
    public void viewHisList(String userId, int page, Callback callback) {
        // page and userId are forwarded unchanged; no range or null check is done here.
        RetrofitService.getInstance().create(HttpService.class)
                .viewHisList(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ViewHisListBean>() {
                    // The Disposable is not kept, so the request cannot be cancelled from this
                    // class and still calls back after the caller has gone away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ViewHisListBean respond) {
                        // Exactly 200 counts as success. For example, a code of 401 goes to the
                        // toast branch and the callback is never called, so callers get no result
                        // for that page.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures stop here: the message is toasted and the
                        // callback is not told. getMessage() can be null for some exceptions.
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除浏览历史记录
     */
    public void viewHistoryDel(long id, Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .viewHistoryDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 notifies the caller, so a list should drop the entry in
                        // onSuccess and not before.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 浏览历史刷新
     */
    public void viewHisFlush(Callback callback) {
        // No id or user is sent, and the reply is a plain Respond rather than a list bean.
        RetrofitService.getInstance().create(HttpService.class)
                .viewHisFlush()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
