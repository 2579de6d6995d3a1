/*
 * Publishes a post through HttpService.speakPublish and turns the reply into toasts, a dialog and
 * a call to one of three Callback methods. The request runs on the IO scheduler and the reply is
 * handled on the main thread. Code 200 toasts success and calls onSuccess, code 300 calls
 * onFailure with the server msg and shows an ApplyUnblockDialog, and any other code or a network
 * failure calls onError with a toast. The model keeps that one dialog across calls.
 */
package com.lanvevio.ui.model.commuinty;

import android.app.Activity;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.dialog.ApplyUnblockDialog;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReleaseDynaModel {

    /**
     * Created on the first code-300 reply with that call's Activity and reused afterwards, so
     * later calls show the dialog built on the first Activity.
     */
    ApplyUnblockDialog applyUnblockDialog;

    public void speakPublish(Activity activity,long userId, String content, String picNames, String videoName, String bucketTag, String localName, Callback callback){
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.speakPublish(userId, content, picNames, videoName, bucketTag, localName).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SpeakPublishBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SpeakPublishBean info) {
                        if (info.getCode() == 200) {
                            // getData() may be null. The experience suffix is added only when the
                            // value is positive: experience 5 gives the success text followed by
                            // +5, while 0 gives the plain success text.
                            if(info.getData() != null && info.getData().getExperience() > 0) {
                                ToastUtils.showCenterToast("发布动态成功，经验+" + info.getData().getExperience());
                            } else {
                                ToastUtils.showCenterToast("发布动态成功");
                            }
                            callback.onSuccess(info);
                        }else if (info.getCode() == 300){
                            // The caller gets onFailure with the server message before the dialog
                            // is shown.
                            callback.onFailure(info.getMsg());
                            if(applyUnblockDialog == null){
                                applyUnblockDialog = new ApplyUnblockDialog(activity);
                            }
                            applyUnblockDialog.show();
                        }else {
                            ToastUtils.showCenterToast(info.getMsg());
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onError();
                        ToastUtils.showCenterToast("发布失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
