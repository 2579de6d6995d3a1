/*
 * Issues five manager requests through HttpService and reports them back by Callback, with a new
 * Retrofit service proxy per call. Each request runs on the IO scheduler and its reply is observed
 * on the Android main thread, where a code of 200 passes the whole reply object to
 * callback.onSuccess. Any other code toasts the reply's msg, a failed request toasts the exception
 * text, and neither path calls the callback. Reply types differ per method (ManageListBean,
 * ManagerSubApplyListBean, SubApplyCheckBean, Respond), and that type is what onSuccess receives.
 * No state is kept between calls.
 */
package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ManageListBean;
import com.lanvevio.entity.community.ManagerSubApplyListBean;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ManageReleaseModul {

    /**
     * Only userId is sent; the ManageListBean reply is delivered unchanged on code 200.
     */
    public void managerList(long userId, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // result back to the main thread, where the toast and the callback run.
        service.managerList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ManageListBean>() {
                    // The Disposable is not kept, so nothing here can cancel an in-flight request.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ManageListBean respond) {
                        // Server-side failures arrive as normal replies with a non-200 code, so
                        // they land here rather than in onError.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Falls back to toString() because getMessage() may be null.
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * id is a String here, unlike the long ids elsewhere in this class, and is sent unchanged
     * between userId and page.
     */
    public void managerSubApplyList(long userId, String id, int page, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyList(userId, id, page).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ManagerSubApplyListBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ManagerSubApplyListBean respond) {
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
     * Calls the same service method as ManageRecruimentModul.managerSubApplyCheck: dynId is sent
     * as its single id, and the reply is a SubApplyCheckBean.
     */
    public void managerSubApplyCheck(long dynId, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyCheck(dynId).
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
     * Sends currentUserId, dyId and keyId in that order; a plain Respond comes back, so onSuccess
     * only confirms that the code was 200.
     */
    public void managerRevocation(long currentUserId, long dyId, long keyId, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerRevocation(currentUserId, dyId, keyId).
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
     * Takes the same three ids as managerRevocation plus a status int, which is forwarded to the
     * service without any check of its value.
     */
    public void managerSubApplyAudit(long currentUserId, long dyId, long keyId, int status,Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.managerSubApplyAudit(currentUserId, dyId, keyId, status).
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
}
