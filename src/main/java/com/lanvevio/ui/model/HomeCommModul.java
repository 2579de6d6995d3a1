/*
 * Fetches game categories, game lists and community home lists, and records a game entry. Each
 * call runs an HttpService request on the io scheduler and handles the result on the main thread.
 * A code of 200 goes to Callback.onSuccess, and other codes show the server message as a toast.
 * Failure reporting differs: webGameList calls onError both for non-200 codes and for transport
 * errors, while gameTypeList and communityHomeList call the callback on neither, and
 * playHistoryCreate neither toasts nor calls the callback.
 */
package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.WebGameListBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeCommModul {
    //游戏分类列表
    public void gameTypeList(Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        service.gameTypeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameTypeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GameTypeListBean entity) {
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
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

    //游戏列表
    public void webGameList(String code, int lastWeight, int pageSize, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // code, lastWeight and pageSize are forwarded unchanged.
        service.webGameList(code, lastWeight, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WebGameListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WebGameListBean entity) {
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
                            // Calling onError after the toast means the caller receives a callback
                            // for every response and every transport failure.
                            callback.onError();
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

    //多类型主页列表
    public void communityHomeList(String lastId, String type, String gameId, int pageSize, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // All four arguments are sent as given; lastId travels as a String.
        service.communityHomeList(lastId, type, gameId, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComHomeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComHomeListBean entity) {
                        if (entity.getCode() == 200) {
                            callback.onSuccess(entity);
                        } else {
                            ToastUtils.showCenterToast(entity.getMsg());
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

    /**
     * 我的游戏进入记录
     */
    public void playHistoryCreate(long gameId, Callback callback) {
        HttpService service = RetrofitService.getInstance().create(HttpService.class);
        // Concatenating with an empty string sends gameId in its decimal string form; the second
        // argument is fixed at 5.
        service.playHistoryCreate("" + gameId, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond entity) {
                        int code = entity.getCode();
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
