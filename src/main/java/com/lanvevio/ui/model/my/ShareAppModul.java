/*
 * Requests share data for the app and, when the code is 200, hands the ShareAppBean to
 * callback.onSuccess on the main thread.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.my.ShareAppBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareAppModul {

    public void shareApp(Callback callback){
        RetrofitService.getInstance().create(HttpService.class).shareApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareAppBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareAppBean shareAppBean) {
                        // There is no else branch. A non-200 code shows no toast and triggers no
                        // callback, so the caller hears nothing.
                        if(shareAppBean.getCode()==200){
                            callback.onSuccess(shareAppBean);
                        }
                    }

                    // Errors are dropped too, so no path in this class reaches callback.onError.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
