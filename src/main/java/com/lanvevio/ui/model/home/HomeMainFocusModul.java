/*
 * Stateless request wrappers. Each method starts a request on an IO-thread worker, switches the
 * result to the main thread, and routes the response by its code field: 200 goes to
 * callback.onSuccess and any other code shows the server message as a centered toast. Callers need
 * no setup or call order, because every call builds its own service.
 */
package com.lanvevio.ui.model.home;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HomeTabBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Two HomeMainFocusModul calls, the home post list and the topic header. Each builds its service
 * from RetrofitService and passes successful responses to the callback; a failed post-list request
 * reaches it as onError.
 */
public class HomeMainFocusModul {

    //首页动态接口
    public void getMainSpeakList(String token,int page, final Callback callback) {
        // A new service proxy is created on each call. subscribeOn(Schedulers.io()) keeps the
        // network work off the caller's thread, and observeOn(mainThread()) lets onNext show
        // toasts and drive the callback's UI work.
        RetrofitService.getInstance().create(HttpService.class)
                .getMainSpeakList(token,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpeakListBean bean) {
                        // Only the exact code 200 counts as success; for example, a body with code
                        // 500 never reaches the callback and only its msg is shown.
                        if (bean.getCode() == 200){
                            callback.onSuccess(bean);
                        }else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures arrive here rather than in onNext, so this
                        // is the only path by which the caller learns that the list request
                        // failed.
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //话题头部
    public void homeTabList(final Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .homeTabList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeTabBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeTabBean bean) {
                        if (bean.getCode() == 200){
                            callback.onSuccess(bean);
                        }else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    // A failed topic-header request is not reported to the callback, so the caller
                    // receives neither onSuccess nor onError.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
