/*
 * Two calls for comments on the user's posts: a paged list of received comments and a request that
 * updates the unread comment state. Each runs on an IO thread, handles the reply on the main
 * thread, passes code 200 to callback.onSuccess and toasts any other code's msg.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.message.UserMsgSpeakBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReplyListModul {

    //被评论
    public void userMsgSpeakCom(String token, int page, final Callback callback) {
        // page is forwarded unchanged, so paging bounds are left to the service.
        RetrofitService.getInstance().create(HttpService.class)
                .userMsgSpeakCom(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserMsgSpeakBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserMsgSpeakBean bean) {
                        // Other codes, for example 500, show the server msg and skip the callback.
                        if (bean.getCode() == 200) {
                            callback.onSuccess(bean);
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed list request calls onError without logging, so the Throwable is
                        // dropped here.
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //动态中未读评论
    public void speakCommentUpdate(String token, final Callback callback) {
        // Only the token is sent; the reply is a plain Respond handed to onSuccess on code 200.
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommentUpdate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond projectListBean) {
                        if (projectListBean.getCode() == 200) {
                            callback.onSuccess(projectListBean);
                        } else {
                            ToastUtils.showCenterToast(projectListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed update request only logs a fixed marker line and does not call
                        // the callback, so a caller cannot learn of it from here.
                        LogUtils.e("================");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
