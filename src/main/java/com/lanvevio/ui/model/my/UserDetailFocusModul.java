/*
 * Loads a paged list for a token, keyword and user id, and runs funAttUser and funCancelAttUser
 * for a single user. Each call creates HttpService through RetrofitService.getInstance(), runs on
 * the io scheduler and reports on the main thread. Code 200 gives callback.onSuccess the whole
 * response, and other codes show the server's msg. Unlike the copies of the two user calls in
 * MyCommModul, network errors here show e.toString() as a toast. Only the list request also calls
 * callback.onError.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.my.UserDetailOtherFocusBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserDetailFocusModul {

    /**
     * The arguments go in the order the service takes them: token, page, keyword, userId. userId
     * is an int here, while the user calls below take a long.
     */
    public void getFunAttOtherList(String token, int page, String keyword, int userId, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).getFunAttOtherList(token, page, keyword, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserDetailOtherFocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserDetailOtherFocusBean userDetailOtherFocusBean) {
                        if(userDetailOtherFocusBean.getCode()==200){
                            callback.onSuccess(userDetailOtherFocusBean);
                        }else{
                            ToastUtils.showCenterToast(userDetailOtherFocusBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // toString is shown directly, so the toast holds the exception class name
                        // as well as its message, even when the message is null.
                        ToastUtils.showCenterToast(e.toString());
                        // Only this request reports a network failure to the caller. A non-200
                        // code still only shows a toast and skips onError.
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void funAttUser(long user_id, Callback callback){
        // The user id goes as its decimal string, so 7 becomes "7", along with a fixed 0. This is
        // the same request as MyCommModul.funAttUser.
        RetrofitService.getInstance().create(HttpService.class).funAttUser(user_id+"", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FocusBean focusBean) {
                        if(focusBean.getCode()==200){
                            callback.onSuccess(focusBean);
                        }else{
                            ToastUtils.showCenterToast(focusBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast. callback.onError is not called, so the
                        // caller receives no result at all.
                        ToastUtils.showCenterToast(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the id string is sent, with no second argument. Success gives a bare Respond rather
     * than a FocusBean.
     */
    public void funCancelAttUser(long user_id, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).funCancelAttUser(user_id+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 calls back. Other codes show the server's msg, and a
                        // network error is shown as a toast from onError.
                        if(respond.getCode()==200){
                            callback.onSuccess(respond);
                        }else{
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
