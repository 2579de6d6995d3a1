/*
 * Fetches a CommGameBean for cls and id through HttpService, running the request on the IO
 * scheduler and handling the reply on the Android main thread.
 */
package com.lanvevio.ui.model.game;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.game.CommGameBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchGameModul {
    /**
     * On code 200 the whole bean goes to callback.onSuccess; any other code toasts the server msg,
     * and the callback is not called.
     */
    public void commGameList(int cls, long id, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.commGameList(cls, id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommGameBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommGameBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Throwable.toString() is used directly, so the toast shows the exception
                        // class name, followed by its message when one is set.
                        ToastUtils.showCenterToast(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
