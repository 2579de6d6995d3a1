/*
 * Registers this device with the server as platform "android" plus a uuid. On a response code of
 * 200, it stores the uuid under "first_run" in SPUtils' default store. The request runs on the io
 * scheduler and the result arrives on the main thread. A failed call or any other code stores
 * nothing.
 */
package com.lanvevio.utils;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.entity.DeviceBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 设备登记：成功后存下 first_run，之后不再登记
 */
public class GetUserInfoUtils {

    private GetUserInfoUtils() {
    }

    public static void registDevice(final String uuid) {
        RetrofitService.getInstance().create(HttpService.class).registDevice("android", uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceBean bean) {
                        // Only code 200 counts as success; any other code leaves "first_run"
                        // unset.
                        if (bean.getCode() == 200) {
                            SPUtils.getInstance().put("first_run", uuid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
