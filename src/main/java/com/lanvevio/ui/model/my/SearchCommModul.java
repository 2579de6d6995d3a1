/*
 * Runs two read requests: a paged list for a given user id and a keyword search. Both subscribe on
 * the io scheduler, observe on the main thread and send code 200 results to callback.onSuccess.
 * Both show the server's msg for other codes. They differ on failure: commSimpleList shows the
 * error text and communitySearch shows nothing.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.entity.my.SearchCommBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchCommModul {

    /**
     * userId is a String here and is passed as it is, after page, in the order the service method
     * takes.
     */
    public void  commSimpleList(int page,String userId , Callback callback){

        RetrofitService.getInstance().create(HttpService.class).commSimpleList(page,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryCommBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HistoryCommBean historyCommBean) {
                        if(historyCommBean.getCode()==200){
                            callback.onSuccess(historyCommBean);
                        }else{
                            ToastUtils.showCenterToast(historyCommBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null for some exceptions, so the text falls back to
                        // toString, which gives the exception class name followed by any message.
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The keyword is sent untouched. It is not trimmed, and an empty or null keyword is not
     * filtered out here.
     */
    public void  communitySearch(String keyword, Callback callback){

        RetrofitService.getInstance().create(HttpService.class).communitySearch(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchCommBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchCommBean searchCommBean) {
                        if(searchCommBean.getCode()==200){
                            callback.onSuccess(searchCommBean);
                        }else{
                            ToastUtils.showCenterToast(searchCommBean.getMsg());
                        }
                    }

                    // A failed search is silent: neither a toast nor callback.onError follows.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
