/*
 * Runs the settings screen's three server calls through one SettingModul: logout, reading the
 * user's settings, and saving them. Each uses an anonymous Callback that calls the view only on
 * success and only while isViewAttached() is true. Errors and failures are not passed on. Only
 * getSettingUser returns data to the view; the other two merely signal completion.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.ui.model.my.SettingModul;
import com.lanvevio.ui.view.my.SettingView;

public class SettingPresenter extends BasePresenter<SettingView<Respond>> {

    private final SettingModul model = new SettingModul();

    public SettingPresenter(SettingView<Respond> view) {
        super(view);
    }

    /**
     * Success calls loadLogoutSuccess, and the Respond body is not read.
     */
    public void logout() {
        model.logout(new Callback<Respond>() {

            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadLogoutSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * The UserSettingBean is handed whole to loadUserSettingInfo.
     */
    public void getSettingUser(){
        model.getSettingUser(new Callback<UserSettingBean>(){

            @Override
            public void onSuccess(UserSettingBean result) {
                if (isViewAttached()) {
                    view.loadUserSettingInfo(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * All six flags are ints and are passed to the model positionally, in exactly the order
     * received. Swapping two arguments, for example fansRemind and fansPrivate, swaps what the
     * model receives without any error. Success only signals loadSettingSuccess.
     */
    public void updateUserInfo(int chat,int fansRemind,int fansPrivate,int contentRemind,int favoriteRemind,int commentRemind){
        model.updateUserInfo(chat, fansRemind, fansPrivate, contentRemind, favoriteRemind,commentRemind, new Callback<Respond>(){

            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadSettingSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

}
