/*
 * Wraps five sub-application requests behind a Callback. Each method builds an HttpService from
 * RetrofitService.getInstance(), runs the request on the IO scheduler and handles the reply on the
 * Android main thread. A reply reaches callback.onSuccess only when its code is 200. Any other
 * code shows the server's msg in a centred toast, and a transport failure toasts the exception
 * text; neither path calls the callback, so callers only hear about success. The methods keep no
 * state and can be called in any order.
 */
package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.entity.community.SubApplyInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ManageRecruimentModul {

    /**
     * Sends userId, page, size and subApplyUserType in that order and forwards the whole Respond
     * on code 200, so the caller has to read any payload out of it itself.
     */
    public void managerSubApplyEnable(long userId, int page, int size, int subApplyUserType, Callback callback) {
        // Retrofit's create builds a new service proxy on each call, from the client returned by
        // RetrofitService.getInstance().
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyEnable(userId, page, size, subApplyUserType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {

                    // The Disposable is not kept, so nothing here can cancel the request once
                    // started, even if the screen that asked for it goes away.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Respond respond) {
                        // A server-side refusal still arrives through onNext, not onError, so the
                        // code must be checked here; 200 is the only value treated as success.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // getMessage() can be null, so the toast falls back to toString(), which
                        // at least gives the exception class name.
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * subApplyUserType is a long here, while managerSubApplyEnable takes it as an int; either way
     * it is passed to the service unchanged.
     */
    public void managerSubApplyClose(long userId, long subApplyUserType, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyClose(userId, subApplyUserType).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes id, userId, page, size and keyPath in that order; swapping the two long ids would
     * still compile but send different values to the server.
     */
    public void managerSubApplyUpdate(long id, long userId, int page, int size, int keyPath, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyUpdate(id,userId,page,size, keyPath).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the three methods above, the reply is typed as SubApplyCheckBean, so the caller's
     * onSuccess receives that bean rather than a plain Respond.
     */
    public void managerSubApplyCheck(long id, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyCheck(id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubApplyCheckBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SubApplyCheckBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Same flow and the same single id argument as managerSubApplyCheck, but the reply, and
     * therefore what onSuccess receives, is a SubApplyInfoBean.
     */
    public void managerSubApplyInfo(long id, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyInfo(id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubApplyInfoBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SubApplyInfoBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
