/*
 * Each method builds a fresh service proxy from RetrofitService, runs the request on an IO thread
 * and handles the reply on the main thread, so callers can update views directly from the
 * callback. The class keeps no state, and the two calls need no particular order.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.message.UserMsgLike;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A paged list of likes and a call to clear like messages. Both hand only code 200 to the
 * callback as a success, on the main thread; a failed list request reaches it as onError.
 */
public class LikeListModul {

    //点赞列表
    public void userMsgLike(String token, int page, final Callback callback) {
        // token and page go to the service as given; the page value is not checked or adjusted
        // here.
        RetrofitService.getInstance().create(HttpService.class)
                .userMsgLike(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserMsgLike>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserMsgLike msgLike) {
                        if (msgLike.getCode() == 200) {
                            callback.onSuccess(msgLike);
                        } else {
                            // A non-200 reply shows only its msg as a toast and the callback hears
                            // nothing, unlike a transport failure, which calls onError.
                            ToastUtils.showCenterToast(msgLike.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fixed marker line is logged before onError, and the Throwable itself
                        // is not passed on.
                        LogUtils.e("================");
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点赞消息清除
    public void likeMessageUpdate(String token, final Callback callback) {
        // The clear request returns a plain Respond, which onSuccess receives as is on code 200.
        RetrofitService.getInstance().create(HttpService.class)
                .likeMessageUpdate(token)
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
                        // A failed clear request only logs the marker line; no toast is shown and
                        // the callback is not called.
                        LogUtils.e("================");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
