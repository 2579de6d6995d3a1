/*
 * Submits a certification request with a user id, profession and card, and reports the outcome to
 * a Callback. The call runs on the RxJava io scheduler and its result is observed on the Android
 * main thread, so the callback and the toasts run on the UI thread.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CertificationModul {

    public void certificationCreate(long userId, String profession, String card, Callback callback){

        RetrofitService.getInstance().create(HttpService.class).certificationCreate(userId, profession, card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if(respond.getCode()==200){
                            callback.onSuccess(respond);
                        }else{
                            ToastUtils.showCenterToast(respond.getMsg());
                            // A non-200 code also calls onError here, unlike most requests in the
                            // other modul classes, so the caller hears about a server rejection as
                            // well as a network failure.
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError is called before the fixed failure toast. With the branch above,
                        // this means every outcome other than code 200 reaches callback.onError.
                        callback.onError();
                        ToastUtils.showCenterToast("提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
