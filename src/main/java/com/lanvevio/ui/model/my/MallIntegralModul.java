/*
 * Loads one page of MallIntegralBean data for a token, with the same io-to-main-thread request
 * shape as the other modul classes. A code of 200 passes the whole bean to callback.onSuccess. Any
 * other code shows the server's msg as a centered toast.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.my.MallIntegralBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MallIntegralModul {

    /**
     * token and page are forwarded unchanged. Nothing is kept between calls, so the caller tracks
     * which page comes next.
     */
    public void mallIntegralList(String token, int page, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).mallIntegralList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MallIntegralBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MallIntegralBean mallIntegralBean) {
                        if(mallIntegralBean.getCode()==200){
                            callback.onSuccess(mallIntegralBean);
                        }else{
                            ToastUtils.showCenterToast(mallIntegralBean.getMsg());
                        }
                    }

                    // A failed request stops here. There is no toast and callback.onError is never
                    // called, so the caller hears nothing at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
