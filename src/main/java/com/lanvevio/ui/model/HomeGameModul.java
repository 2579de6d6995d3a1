/*
 * Follows and unfollows a user by id. Each method sends the id as a decimal string through an
 * HttpService call on the io scheduler and handles the response on the main thread. A code of 200
 * is passed to Callback.onSuccess, and other codes show the server message as a toast. Transport
 * failures reach neither the callback nor a toast.
 */
package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeGameModul {

    //关注用户
    public void funAttUser(long id, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // The follow request carries a fixed second argument of 0 alongside the id text.
        service.funAttUser("" + id, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FocusBean entity) {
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

    //取关
    public void funCancelAttUser(long id, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // Unfollow parses the reply as a plain Respond, so onSuccess receives a Respond here, not
        // a FocusBean.
        service.funCancelAttUser("" + id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond entity) {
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
