/*
 * Each of the eight request methods creates a fresh HttpService proxy from
 * RetrofitService.getInstance() and subscribes at once. No Disposable or other state is kept, so
 * calls are independent and cannot be cancelled. In every method a non-200 response toasts the
 * server message. On failure the three search calls differ from the five like and follow actions,
 * whose error handlers are empty: they give no toast, log or callback. Only the user follow and
 * unfollow calls convert their long id to a string before sending.
 */
package com.lanvevio.ui.model.search;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the search result tabs: posts, communities and users, plus the like and follow actions
 * those lists offer. Every request runs on the IO scheduler and is observed on the main thread. A
 * request reaches the callback only when the response code is 200, and a search also when it fails
 * (onError).
 */
public class SearchSpeakModul {

    /**
     * 搜动态
     */
    public void searchSpeak(String keywords,int pageNo,int pageSize,String eid,int sort, Callback callback) {
        // All five arguments are forwarded unchanged. sort is an int and eid a String, and neither
        // is checked here.
        RetrofitService.getInstance().create(HttpService.class)
                .searchSpeak(keywords,pageNo,pageSize,eid,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchSpeakBean>() {
                    // No Disposable is stored, so a search started earlier can still deliver its
                    // page after a later one has started, in whatever order the network returns
                    // them.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(SearchSpeakBean respond) {
                        // Code 200 passes the whole bean to onSuccess. Any other code, for example
                        // 400, only toasts getMsg(), and neither onSuccess nor onError runs, so a
                        // caller waiting to stop a loading indicator gets no signal.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // onError() takes no argument, so the caller learns that the search failed
                        // but not why; the Throwable stops here.
                        callback.onError();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 社区搜索
     */
    public void searchCommunity(String keywords,int pageNo,int pageSize,String type,Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .searchCommunity(keywords,pageNo,pageSize,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchCommunityBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(SearchCommunityBean respond) {
                        // This follows the same split as the post search: success only on 200, a
                        // toast for other codes, and onError() only for transport or parsing
                        // failures.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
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

    /**
     * 用户搜索
     */
    public void searchUser(String keywords,int pageNo,int pageSize,String type, Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .searchUser(keywords,pageNo,pageSize,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(SearchUserBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // This is the last of the three calls that report failure through
                        // onError(); none of the action methods below do.
                        callback.onError();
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
                        // The same call serves like and unlike, since no direction is sent, so the
                        // caller should update its like state only in onSuccess.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    // Empty: a failed like gives no toast, log or callback, so the caller keeps
                    // its last shown state.
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 社区关注
     */
    public void commFunAtt(long id, Callback callback) {
        // Community follow and unfollow are two separate methods, so the caller chooses the
        // direction, unlike the single speakLike call.
        RetrofitService.getInstance().create(HttpService.class)
                .commFunAtt(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    // Empty handler: a network failure while following gives the caller no
                    // feedback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消社区关注
     */
    public void commCancelFunAtt(long id, Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .commCancelFunAtt(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }
                    // As with following, a failed unfollow is neither toasted nor reported to the
                    // callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 全局搜索（用户关注）
     */
    public void funAttUser(long id, Callback callback) {
        // The long id is turned into its decimal string, so 1024 is sent as "1024", along with a
        // fixed second argument of 1. The reply type is FocusBean rather than Respond, so
        // onSuccess receives that type.
        RetrofitService.getInstance().create(HttpService.class)
                .funAttUser(id + "",1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FocusBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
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

    /**
     * 取消用户关注
     */
    public void funCancelAttUser(long id, Callback callback) {
        // Unfollow sends only the id as a string, with no second argument, and its reply is a
        // plain Respond. Code that shares an onSuccess between follow and unfollow must handle
        // both types.
        RetrofitService.getInstance().create(HttpService.class)
                .funCancelAttUser(id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    // A failure ends here with no toast or callback, as in the other like and
                    // follow methods.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
