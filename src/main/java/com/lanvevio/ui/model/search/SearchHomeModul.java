/*
 * Loads the hot search list in a single stateless call. The request runs on the IO scheduler and
 * is observed on the main thread. Only a response with code 200 is passed to the callback; other
 * codes and failures show a centered toast.
 */
package com.lanvevio.ui.model.search;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.search.SearchHomeHotBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchHomeModul {

    /**
     * 热门搜索列表
     */
    public void searchHotList(Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .searchHotList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchHomeHotBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchHomeHotBean respond) {
                        // Any non-200 code, for example 500, toasts the server message instead.
                        // onSuccess therefore runs at most once per call, and only with success
                        // data.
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
