/*
 * Loads collected items page by page and deletes one collected item, each with a single
 * HttpService call. Both requests run on the io scheduler and are observed on the main thread.
 * Only code 200 reaches callback.onSuccess, which gets the whole response object. Any other code
 * shows the server's msg as a centered toast. Neither method calls callback.onError, so a caller
 * waiting on a result gets nothing when the request fails.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CollectListBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CollectModul {

    /**
     * token and page go to the service unchanged. There is no range check here, so a zero or
     * negative page is sent as it is.
     */
    public void collectList(String token, int page, Callback callback){

        RetrofitService.getInstance().create(HttpService.class).collectList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CollectListBean collectListBean) {
                        // The whole CollectListBean goes to onSuccess once its code is 200. The
                        // list inside is not checked here, so an empty page still counts as
                        // success.
                        if(collectListBean.getCode()==200){
                            callback.onSuccess(collectListBean);
                        }else{
                            ToastUtils.showCenterToast(collectListBean.getMsg());
                        }
                    }

                    // Any error from the request stream ends here with no toast and no callback,
                    // so the screen shows nothing for a failed load.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * id and type are passed through untouched. On success the callback receives only the bare
     * Respond, not an updated list, so the caller removes or reloads the row itself.
     */
    public void collectDel(long id, int type, Callback callback){

        RetrofitService.getInstance().create(HttpService.class).collectDel(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if(respond.getCode()==200){
                            callback.onSuccess(respond);
                        }else{
                            ToastUtils.showCenterToast(respond.getMsg());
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
