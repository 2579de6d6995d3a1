/*
 * Fetches one page of the user's appeal list for the given token, running the request on an IO
 * thread and delivering the result on the main thread. A body with code 200 goes to
 * callback.onSuccess, any other code shows its msg as a toast, and request failures call
 * callback.onError.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.AppealBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppealModul {
    //申诉列表
    public void appealList(String token, int page, final Callback callback) {
        // The Disposable from onSubscribe is not kept, so the request runs to completion even if
        // the screen that started it goes away.
        RetrofitService.getInstance().create(HttpService.class)
                .appealList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppealBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppealBean appealBean) {
                        // Non-200 codes end here with a toast only; the callback gets neither
                        // onSuccess nor onError for them.
                        if (appealBean.getCode()==200){
                            callback.onSuccess(appealBean);
                        } else {
                            ToastUtils.showCenterToast(appealBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed line is logged and the Throwable is dropped; the callback
                        // hears of the failure.
                        LogUtils.e("================");
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
