/*
 * Two calls for handling an appeal: loading its details by appealId and submitting a decision with
 * a status and remarks. Neither uses a token. Both run on an IO thread, deliver on the main
 * thread, pass code 200 to callback.onSuccess, toast any other code's msg, and on failure only log
 * a fixed marker line.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.msg.AppealDisInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ComplainModul {

    //审核禁止
    public void appealDisInfo(long appealId, final Callback callback) {
        // No check is made on appealId here; whatever code the server returns decides between
        // onSuccess and a toast.
        RetrofitService.getInstance().create(HttpService.class)
                .appealDisInfo(appealId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppealDisInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppealDisInfoBean appealListBean) {
                        if (appealListBean.getCode() == 200) {
                            callback.onSuccess(appealListBean);
                        } else {
                            ToastUtils.showCenterToast(appealListBean.getMsg());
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

    //审核接口
    public void appealDispose(long appealId, int status, String remarks, final Callback callback) {
        // status and remarks are forwarded unchanged, so their allowed values are whatever the
        // service accepts; a null remarks value is not replaced here.
        RetrofitService.getInstance().create(HttpService.class)
                .appealDispose(appealId, status, remarks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond systemListBean) {
                        // Only code 200 confirms the decision to the caller.
                        if (systemListBean.getCode() == 200) {
                            callback.onSuccess(systemListBean);
                        } else {
                            ToastUtils.showCenterToast(systemListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed decision request ends here without a toast or a callback.
                        LogUtils.e("================");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
