/*
 * Drives login, registration, verification-code, phone-binding and password-reset requests for a
 * LoginView through one LoginModul. Each method forwards its arguments to the matching model call.
 * On success it reports to a view method specific to that action, after checking isViewAttached().
 * Only loginAccount, loginMob and regisAccount also send onError to the view, each through its own
 * error method, and every onFailure body is empty. The view receives a LoginMobBean from both
 * logins and the request type from getVcode.
 */
package com.lanvevio.ui.presenter.account;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.ui.model.account.LoginModul;
import com.lanvevio.ui.view.account.LoginView;

/*登录注册*/
public class LoginPresenter extends BasePresenter<LoginView<LoginMobBean>> {
    /**
     * Shared by all six request methods; this class keeps no per-request state beside it.
     */
    private final LoginModul model = new LoginModul();

    public LoginPresenter(LoginView<LoginMobBean> view) {
        super(view);
    }

    //账号登录
    public void loginAccount(String account, String pwd, String token) {
        // token travels with account and pwd to the model; its meaning is not interpreted here.
        model.loginAccount(account, pwd, token, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Account login and code login use separate success methods even though both
                // deliver a LoginMobBean, so the view can tell which flow finished.
                view.loadAccountSuccess((LoginMobBean) data);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError() {
                if (!isViewAttached()) {
                    return;
                }
                // Error path for account login; code login reports through loadCodeError instead.
                view.loadLoginError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //手机验证码登录
    public void loginMob(String mobile, String vcode, String areaCode, String channelId) {
        // areaCode and channelId go to the model unchanged, together with mobile and vcode.
        model.loginMob(mobile, vcode, areaCode, channelId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadLoginCodeSuccess((LoginMobBean) data);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError() {
                if (!isViewAttached()) {
                    return;
                }
                view.loadCodeError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //获取验证码
    public void getVcode(String mobile, String areaCode, int type, String token) {
        model.getVcode(mobile, areaCode, type, token, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // The type argument is echoed back, so a view that requested codes for different
                // purposes can tell which request succeeded. For example, getVcode(m, a, 2, t)
                // ends in loadCodeSuccess(2).
                view.loadCodeSuccess(type);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //注册
    public void regisAccount(String mobile, String pwd, String areaCode, String channelId, String types, String vcode) {
        // All six strings are passed in this exact order. Swapping two of them would still
        // compile, so the argument order has to match the model's.
        model.regisAccount(mobile, pwd, areaCode, channelId, types, vcode, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadRegisSuccess();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {
                if (!isViewAttached()) {
                    return;
                }
                view.loadRegisError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //绑定手机号
    public void bindMobile(String mobile, String vcode) {
        // Binds mobile using vcode; only the success outcome reaches the view.
        model.bindMobile(mobile, vcode, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadMobileBindSuccess();
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //密碼找回
    public void pwdReset(String mobile, String pwd, String areaCode, String vcode) {
        // The public name is pwdReset, but it calls model.pwdFind; success calls
        // loadPwdFindSuccess with no data.
        model.pwdFind(mobile, pwd, areaCode, vcode, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadPwdFindSuccess();
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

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
