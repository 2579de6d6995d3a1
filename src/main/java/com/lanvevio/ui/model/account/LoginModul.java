/*
 * Wraps the account endpoints of HttpService: password login, third-party login, verification
 * codes, registration, phone binding, password reset and the country-code list. Each is a
 * fire-and-forget call that reports back through a Callback. Every method follows one path: obtain
 * HttpService from RetrofitService.getInstance(), run the request on the RxJava io scheduler,
 * switch to the Android main thread, then branch on the reply's numeric code. Code 200 hands the
 * whole reply bean to callback.onSuccess, while most other codes show the server's msg as a
 * centred toast. Whether onError also fires differs from method to method. The class keeps no
 * fields, so its methods can be called in any order.
 */
package com.lanvevio.ui.model.account;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CountryCodeBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method subscribes and returns at once. The request runs later on an io thread, so no
 * callback has run by the time the method returns.
 */
public class LoginModul {
    /**
     * 手机号密码登入
     *
     * @param mobile 手机号
     * @param pwd    密码
     */
    public void loginAccount(String mobile, String pwd, String areaCode, final Callback callback) {
        // subscribeOn(Schedulers.io()) moves the network call off the caller's thread.
        // observeOn(AndroidSchedulers.mainThread()) brings every Observer method back to the main
        // thread, so the toast and the callback both run there.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .mobileAndPassword(mobile, pwd, areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginMobBean>() {
                    // The Disposable is not stored, so these methods give the caller nothing that
                    // can cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginMobBean loginMobBean) {
                        // Both 200 and 600002 go to onSuccess with the same bean. A caller that
                        // must tell them apart has to read getCode() itself; a 600002 reply
                        // arrives exactly like a 200 one.
                        if (loginMobBean.getCode() == 200) {
                            callback.onSuccess(loginMobBean);
                        } else if (loginMobBean.getCode() == 600002) {
                            callback.onSuccess(loginMobBean);
                        } else {
                            // Any other code shows getMsg() and then calls onError. As a result,
                            // every branch of this observer, the failure path included, reaches
                            // the callback one way or the other.
                            ToastUtils.showCenterToast(loginMobBean.getMsg());
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped. A failed request calls onError without any
                        // toast, so the user sees something only if the callback shows it.
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 第三方登入
     *
     * @param openId   第三方唯一openId
     * @param mobile   手机号
     * @param nickname 昵称
     * @param type     1qq 2微信  3微博
     */
    public void loginMob(String openId, String mobile, String nickname, String type, final Callback callback) {
        // Only codes 200 and 600002 and a failed request reach the callback here. Any other code
        // shows the server message only.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .loginMob(openId, mobile, nickname, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginMobBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginMobBean loginMobBean) {

                        if (loginMobBean.getCode() == 200) {
                            callback.onSuccess(loginMobBean);
                        } else if (loginMobBean.getCode() == 600002) {
                            // Unlike loginAccount, which treats 600002 as a success, this method
                            // reports the same 600002 code through onError.
                            callback.onError();
                        } else {
                            ToastUtils.showCenterToast(loginMobBean.getMsg());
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
     * 获取验证码
     *
     * @param mobile   手机号
     * @param areaCode 国家区号 如 86
     * @param type     0注册 1登入 2修改密码 3用户手机号认证 4游戏手柄接入 5退出申请 6支付认证
     */
    public void getVcode(String mobile, String areaCode, int type, String content, final Callback callback) {
        // Only code 200 reaches the callback's onSuccess. Any other code shows the server message,
        // and a failed request calls onError. The type value is passed through unchanged, so it
        // must be one of the values listed above.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .getVcode(mobile, areaCode, type,"","")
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
     * 注册账号
     *
     * @param mobile     手机号
     * @param pwd        密码
     * @param vcode      验证码
     * @param areaCode   国家区号 如 86
     * @param nickName   昵称
     * @param inviteCode 邀请码
     */
    public void regisAccount(String mobile, String pwd, String vcode, String areaCode, String nickName, String inviteCode, final Callback callback) {
        // The arguments are forwarded in the signature's order, ending with inviteCode, and none
        // of them is checked or changed before sending.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .regisMobileAccount(mobile, pwd, vcode, areaCode, nickName, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only 200 counts as a registration success. The message shown for other
                        // codes comes from the server, not from the app.
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                            // A refused registration calls onError after the toast. Every reply
                            // and every failed request therefore reaches the callback, unlike
                            // bindMobile, where a refused reply does not.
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

    /**
     * 绑定手机号
     *
     * @param code   国家代码
     * @param mobile 手机号
     */
    public void bindMobile(String mobile, String code, final Callback callback) {
        // mobile is sent before code, matching this method's own parameter order rather than the
        // order in the javadoc above.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .bindMobile(mobile, code)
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
                            // A non-200 reply only shows a toast and the callback hears nothing.
                            // Only a failed request calls onError.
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
     * 找回密码
     *
     * @param mobile     手机号
     * @param pwd        新密码
     * @param vcode      验证码
     * @param areaCode   国家代码
     * @param callback   回调
     */

    public void pwdFind(String mobile, String pwd, String vcode, String areaCode, final Callback callback) {
        // Only code 200 reaches the callback's onSuccess. Any other code shows the server message
        // only, and a failed request calls onError.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .pwdFind(mobile, pwd, vcode, areaCode)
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
     * 获取国家代码
     *
     * @param callback 回调
     */
    public void countryList(final Callback callback) {
        // Takes no input. On code 200 the whole CountryCodeBean goes to onSuccess, so the list is
        // read from that bean by the caller.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .requestCountrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CountryCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CountryCodeBean respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    // A failed request neither shows a toast nor calls back. The caller hears back
                    // only when the server answers with code 200.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
