package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the community application request.
 */
public class ApplyCommModul {

    /**
     * 申请社区
     *
     * @param name 社区名称
     * @param intro 社区介绍
     * @param icon 社区头像
     */
    public void communityApply(String name,String intro,String icon,String token,final Callback callback){
        // The token goes last, after the three content fields. Only code 200 reaches the callback as
        // a success; any other code shows the server message and calls nothing back, and a failed
        // request calls onError.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .communityApply(name,intro,icon,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200){
                            callback.onSuccess(respond);
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
