/*
 * Loads a user's full profile for a token and sends profile edits back to the server. Both
 * requests run on the io scheduler and deliver on the main thread. Each passes the whole response
 * to callback.onSuccess only when the code is 200, and shows the server's msg for other codes.
 * They differ on network failure: userFullInfo stays silent, while userUpdate shows a toast.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateUserInfoModul {

    /**
     * The token is the only input. The profile arrives as a UserFullInfoBean, which onSuccess
     * receives unchanged.
     */
    public void userFullInfo(String token, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).userFullInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserFullInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserFullInfoBean userFullInfoBean) {
                        if(userFullInfoBean.getCode()==200){
                            callback.onSuccess(userFullInfoBean);
                        }else{
                            ToastUtils.showCenterToast(userFullInfoBean.getMsg());
                        }
                    }

                    // A failed profile load ends here with no toast and no callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * sex is an int and birth is a String, and both are passed through unformatted. The birth text
     * is sent exactly as given, so any format the server needs must be built by the caller.
     */
    public void userUpdate(String token, int sex, String name, String signature, String birth, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).userUpdate(token, sex, name, signature, birth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Any code other than 200 only shows the server's msg. A network error
                        // shows its message and the callback is not called.
                        if(respond.getCode()==200){
                            callback.onSuccess(respond);
                        }else{
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message falls back to toString when getMessage is null, so the toast
                        // is never given null text.
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
