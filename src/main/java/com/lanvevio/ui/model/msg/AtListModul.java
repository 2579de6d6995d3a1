/*
 * Two token-based calls for @-mentions: a paged list of posts in which the user was mentioned, and
 * a request that updates the unread mention state. Both follow the same flow: an IO-thread
 * request, main-thread delivery, code 200 to callback.onSuccess, and other codes shown as a toast.
 * Neither passes request failures to the callback.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AtListModul {

    //被艾特列表
    public void userMsgAt(String token, int page, final Callback callback) {
        // page is forwarded to the service unchanged; no range check is done here.
        RetrofitService.getInstance().create(HttpService.class)
                .userMsgAt(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AtListBean atListBean) {
                        if (atListBean.getCode()==200){
                            callback.onSuccess(atListBean);
                        } else {
                            ToastUtils.showCenterToast(atListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed marker line is logged, and the Throwable and the callback
                        // are both left untouched, so a caller waiting for the list sees no
                        // result.
                        LogUtils.e("================");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //动态中未读艾特
    public void atLogUpdate(String token, final Callback callback) {
        // The response is a plain Respond, so onSuccess receives the generic Respond object rather
        // than a list bean.
        RetrofitService.getInstance().create(HttpService.class)
                .atLogUpdate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond projectListBean) {
                        // As with the list call, only code 200 reaches the callback.
                        if (projectListBean.getCode()==200){
                            callback.onSuccess(projectListBean);
                        } else {
                            ToastUtils.showCenterToast(projectListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("================");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
