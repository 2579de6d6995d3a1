/*
 * Serves the global search screen: a paged search call, and a like toggle for posts in the
 * results. Both requests run on the IO scheduler and report back on the main thread. A response
 * with code 200 goes to the callback, and any other code is toasted. On a transport error the
 * search only writes the message to the log, while the like request's error handler is empty, so
 * neither path toasts or notifies the caller.
 */
package com.lanvevio.ui.model.search;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.search.SearchHomeBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchDataModul {

    /**
     * 全局搜索（动态，用户）
     */
    public void searchHome(String keywords,int pageNo,int pageSize,String type, Callback callback) {
        // keywords, pageNo, pageSize and type are passed through unchanged, with no range or null
        // checks here.
        RetrofitService.getInstance().create(HttpService.class)
                .searchHome(keywords,pageNo,pageSize,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchHomeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(SearchHomeBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed search is only logged under a fixed tag. It is not toasted and
                        // not passed to the callback, so a loading state the caller set is not
                        // cleared from here.
                        LogUtils.e("=============动态",e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 给动态点赞或取消点赞
     */
    public void speakLike(long speakId, String userId, Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakLike(speakId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Respond respond) {
                        // No like or unlike flag is sent, only the post id and user id, so one
                        // call serves both directions. Change the shown like state only in
                        // onSuccess.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    // Empty handler: a failed like leaves no log, toast or callback, so the caller
                    // cannot tell the request failed.
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
