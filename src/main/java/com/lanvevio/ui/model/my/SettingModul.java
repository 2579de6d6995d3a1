/*
 * Sends three account requests: logout, a fetch of the user's settings and an update of numeric
 * profile fields. Each one builds its own HttpService call, runs it on the io scheduler and
 * delivers its result to the Callback on the main thread. No method in this class calls
 * callback.onError, so all failure reporting is done by centered toasts.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Account and settings requests. Each one calls back only on code 200. Other codes only show the
 * server's msg. Network errors are silent for logout and shown as a toast for the others.
 */
public class SettingModul {

    /**
     * Nothing local changes here. Whatever has to happen on sign-out must run in the caller's
     * onSuccess.
     */
    public void  logout(Callback callback){
        RetrofitService.getInstance().create(HttpService.class).logout()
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
                        // logout also shows a network error. The toast text is getMessage, or
                        // toString when getMessage is null.
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getSettingUser(Callback callback){

        // The service gets a fixed empty string as its only argument. The settings come back as a
        // UserSettingBean, which is handed whole to onSuccess.
        RetrofitService.getInstance().create(HttpService.class).getSettingUser("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserSettingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserSettingBean userInfoBeans) {

                        // The parameter named userInfoBeans holds a UserSettingBean. Only its code
                        // and msg are read here.
                        if(userInfoBeans.getCode()==200){
                            callback.onSuccess(userInfoBeans);
                        }else{
                            ToastUtils.showCenterToast(userInfoBeans.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * All six values are ints, passed in this order: age, profession, title, education, workage,
     * userId. Swapping two of them still compiles, so callers must keep this order.
     */
    public void updateUserInfo(int age,int profession, int title, int education, int workage, int userId, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).updateUserInfo(age, profession, title,
                education,workage, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Success returns only a bare Respond. A view that shows the new values
                        // must reload them with getSettingUser or use the values it sent.
                        if(respond.getCode()==200){
                            callback.onSuccess(respond);
                        }else{
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
