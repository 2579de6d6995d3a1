/*
 * Fetches one page of system messages for a token; the request runs on an IO thread and the reply
 * is handled on the main thread. Code 200 goes to callback.onSuccess, any other code shows the
 * server msg as a toast, and a request failure logs a fixed marker line and then calls
 * callback.onError.
 */
package com.lanvevio.ui.model.msg;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.SystemMsgList;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SystemListModul {

    //系统消息列表
    public void systemMsgList(String token, int page, final Callback callback) {
        // Each call creates its service proxy anew, and page is sent as given.
        RetrofitService.getInstance().create(HttpService.class)
                .systemMsgList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemMsgList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemMsgList systemListBean) {
                        if (systemListBean.getCode() == 200) {
                            callback.onSuccess(systemListBean);
                        } else {
                            // The callback is not told about non-200 replies; only the toast
                            // reports them.
                            ToastUtils.showCenterToast(systemListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("================");
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




}
