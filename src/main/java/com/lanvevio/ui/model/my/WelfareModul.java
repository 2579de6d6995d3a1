/*
 * Fetches welfare data: a list of types, and a hot list that is paged and filtered. Both methods
 * send their request on the IO scheduler and observe it on the main thread. A response with code
 * 200 goes to the callback; any other code, and any failure, shows a centered toast with the
 * server message or the exception message. The hot list reads the user id from SPUtils at call
 * time, so it sends whatever was last saved under "userId".
 */
package com.lanvevio.ui.model.my;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.entity.my.WelfareTypeBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WelfareModul {

    /**
     * 福利类型
     */
    public void welfareType( Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .welfareType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WelfareTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WelfareTypeBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only toast; this class never gives callers an error callback.
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 热门福利列表
     */
    public void hotWelfareList(String eid, String sort,String keywords,
                               int page, Callback callback) {
        // The user id is read from SPUtils on every call rather than passed in, so a newly saved
        // id takes effect on the next request. eid, sort, keywords and page are forwarded without
        // checks.
        RetrofitService.getInstance().create(HttpService.class)
                .hotWelfareList(eid,sort,keywords,page, SPUtils.getInstance().getString("userId"),"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotWelfareBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HotWelfareBean respond) {
                        // Non-200 codes never reach the callback, so after a failed page request
                        // the caller gets nothing and keeps its current list.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
