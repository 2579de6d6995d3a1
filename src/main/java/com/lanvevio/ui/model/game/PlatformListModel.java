/*
 * Sends three platform-screen requests, each through a new HttpService proxy from RetrofitService,
 * run on the IO scheduler, with the reply handled on the Android main thread. The three methods
 * handle replies the same way but differ on a failed request: updateFavorites toasts the exception
 * message, hotWelfareList calls callback.onError, and playHistoryCreate does nothing. No fields
 * are kept.
 */
package com.lanvevio.ui.model.game;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Network calls for the platform list screen. Results arrive on the main thread and the callback
 * fires only on code 200, or, for the welfare list, on a failed request (onError).
 */
public class PlatformListModel {

    /**
     * platformId and stateFlag are forwarded unchanged; the reply is a plain Respond, so onSuccess
     * only tells the caller that the code was 200.
     */
    public void updateFavorites(long platformId, int stateFlag, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.updateFavorites(platformId, stateFlag).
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
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * gameId, platformId and isRepeat travel as strings and page as an int. The user id is not a
     * parameter: it is read from the default SPUtils store at call time, so it reflects whatever
     * userId was saved last.
     */
    public void hotWelfareList(String gameId, String platformId, String isRepeat, int page,  Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // The final argument is a fixed literal, not taken from the caller.
        service.hotWelfareList(gameId, platformId, isRepeat, page, SPUtils.getInstance().getString("userId"), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotWelfareBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HotWelfareBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request is reported through callback.onError with no toast,
                        // leaving it to the caller to decide how to show it.
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only gameId comes from the caller; the second service argument is the constant 6 on every
     * call made through this method.
     */
    public void playHistoryCreate(String gameId, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.playHistoryCreate(gameId, 6).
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

                    // Network failures end here with neither a toast nor a callback, so the caller
                    // gets no signal at all.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
