package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 广告弹窗：向后台取指定类型的广告，有广告时弹出。
 * The first ad decides the dialog: jumpType 0 is a link ad shown by DialogAd, any other value a
 * QR-code ad shown by QrCodeAd. Both dialogs read the whole bean from the bundle key "bean".
 */
public class DialogAdUtils {

    /**
     * @param type     广告类型（advertisement/getHomeAdvertisingList 的 type）
     * @param activity 弹窗所在页面；页面已关闭时不弹
     */
    public static void requestAdDialog(int type, Activity activity) {
        RetrofitService.getInstance().create(HttpService.class)
                .getHomeAdvertisingList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeBannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeBannerBean bean) {
                        // No ad, an error code or a closed page shows nothing.
                        if (bean.getCode() != 200 || bean.getData() == null || bean.getData().isEmpty()) {
                            return;
                        }
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        if (bean.getData().get(0).getJumpType() == 0) {
                            new DialogAd(activity, bundle).show();
                        } else {
                            new QrCodeAd(activity, bundle).show();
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
