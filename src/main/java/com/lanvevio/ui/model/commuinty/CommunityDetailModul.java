/*
 * Wraps community-level requests: detail, follow and unfollow, moderator application, play-history
 * report, experience card and sign-in. Each is run on the io scheduler and observed on the Android
 * main thread. On code 200 the response bean goes to callback.onSuccess, and other codes show the
 * server's msg as a toast. Most failed requests show the Throwable's own message from
 * e.getMessage() instead of a fixed text. No method here calls callback.onError, so a caller
 * cannot learn of a failure through the callback. The class keeps no state.
 */
package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.SignBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityDetailModul {
    /**
     * 社区详情
     * @param communityId 社区id
     */
    public void communityDetail(long communityId, final Callback callback){
        // The request goes to the communityInfo endpoint with the id unchanged, and a 200
        // ComInfoDetailBean is handed over whole.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .communityInfo(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComInfoDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComInfoDetailBean comInfoDetailBean) {
                        if (comInfoDetailBean.getCode() == 200){
                            callback.onSuccess(comInfoDetailBean);
                        }else {
                            ToastUtils.showCenterToast(comInfoDetailBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows the exception's own message, so its text depends on the
                        // kind of failure rather than being a fixed phrase.
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 社区关注
     * @param communityId 社区id
     */
    public void commFunAtt(long communityId,final Callback callback){
        // The follow request carries only the community id and no token argument.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .commFunAtt(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200){
                            callback.onSuccess(respond);
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    // A failed follow is silent here, while commCancelFunAtt shows the exception
                    // message as a toast for the same situation.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消关注社区
     * @param communityId
     * @param callback
     */
    public void commCancelFunAtt(long communityId, final Callback callback){
        RetrofitService.getInstance()
                .create(HttpService.class)
                .commCancelFunAtt(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200){
                            callback.onSuccess(respond);
                        }else {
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

    /**
     * 申请版主
     * @param communityId
     */
    public void managerApply(int type,long communityId,final Callback callback){
        // type goes first and communityId second, both unchanged. The reply is handled the same
        // way as in commCancelFunAtt: 200 goes to onSuccess, other codes show msg, and a failure
        // shows e.getMessage().
        RetrofitService.getInstance()
                .create(HttpService.class)
                .managerApply(type,communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200){
                            callback.onSuccess(respond);
                        }else {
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

    /**
     * 上报播放历史
     * @param speakId
     * @param callback
     */
    public void playHistoryCreate(long speakId,final Callback callback){
        // speakId is sent as its decimal string, so 88 becomes "88", together with the fixed value
        // 5.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .playHistoryCreate(String.valueOf(speakId),5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        respond.getCode();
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
     * 用户获取体验卡
     * @param token 令牌
     * @param communityId
     */
    public void userExperience(String token, long communityId, final Callback callback){
        // Sends the same request as CommItemModul.userExperience. Only the failure path differs,
        // because here the exception message is shown as a toast.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .userExperience(token,communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserExperienceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserExperienceBean userExperienceBean) {
                        if (userExperienceBean.getCode() == 200){
                            callback.onSuccess(userExperienceBean);
                        }else {
                            ToastUtils.showCenterToast(userExperienceBean.getMsg());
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

    /**
     * 用户签到
     * @param communityId 社区id
     * @param callback
     */
    public void userSign(long communityId, final Callback callback){
        RetrofitService.getInstance()
                .create(HttpService.class)
                .userSign(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignBean signBean) {
                        // A 200 SignBean goes to onSuccess whole. Any other code only shows msg,
                        // so the callback never hears of a refused sign-in.
                        if (signBean.getCode() == 200){
                            callback.onSuccess(signBean);
                        }else {
                            ToastUtils.showCenterToast(signBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed sign-in shows the exception's message and, like every failure
                        // in this class, does not reach the callback.
                        ToastUtils.showCenterToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
