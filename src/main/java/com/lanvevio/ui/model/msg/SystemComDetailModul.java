/*
 * Calls behind a system-notice detail screen: loading an appeal's details by id and type, loading
 * a lock detail by id, and submitting a new appeal. Each runs on an IO thread, handles the reply
 * on the main thread, hands code 200 to callback.onSuccess and toasts any other code's msg. The
 * class keeps no state, so the calls can be made in any order.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.lanvevio.entity.msg.AppealLockDetailBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SystemComDetailModul {

    //被动删除详情
    public void appealInfo(long appealId, int type, final Callback callback) {
        // appealId and type are sent unchanged; neither is checked here.
        RetrofitService.getInstance().create(HttpService.class)
                .appealInfo(appealId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppealInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppealInfoBean systemListBean) {
                        if (systemListBean.getCode() == 200) {
                            callback.onSuccess(systemListBean);
                        } else {
                            ToastUtils.showCenterToast(systemListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The whole Throwable is logged, unlike the marker-only logging in the
                        // list models, and the callback is not called.
                        LogUtils.e(e);
                        // String.valueOf keeps a null message from throwing: an exception with no
                        // message shows the text "null".
                        ToastUtils.showCenterToast(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //系统锁定评论详情
    public void appealDetailInfo(long appealId, final Callback callback) {
        // Sends the service's appealLockDetail request for appealId; no type is passed, unlike
        // appealInfo.
        RetrofitService.getInstance().create(HttpService.class)
                .appealLockDetail(appealId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppealLockDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppealLockDetailBean appealDetailInfoBean) {
                        // Code 200 hands the whole AppealLockDetailBean to onSuccess, and the
                        // caller reads the data from it.
                        if (appealDetailInfoBean.getCode() == 200) {
                            callback.onSuccess(appealDetailInfoBean);
                        } else {
                            ToastUtils.showCenterToast(appealDetailInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure handling as appealInfo: log the Throwable, toast its
                        // message, and make no callback.
                        LogUtils.e(e);
                        ToastUtils.showCenterToast(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //提交申诉
    public void appealCreate(long UserId, int type, long appealId, String content, final Callback callback) {
        // UserId, type, appealId and content are forwarded unchanged, in that order.
        RetrofitService.getInstance().create(HttpService.class)
                .appealCreate(UserId, type, appealId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond systemListBean) {
                        // Only code 200 tells the caller the service accepted the appeal; other
                        // codes show the server msg and leave the callback unused.
                        if (systemListBean.getCode() == 200) {
                            callback.onSuccess(systemListBean);
                        } else {
                            ToastUtils.showCenterToast(systemListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures log the Throwable and show its message, and do not reach the
                        // callback.
                        LogUtils.e(e);
                        ToastUtils.showCenterToast(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




}
