/*
 * Declares the account callbacks for an implementing view: success and error signals for code
 * sending, registration and login, plus password recovery and mobile binding.
 */
package com.lanvevio.ui.view.account;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.login.LoginMobBean;

public interface LoginView<T> extends BaseView {


    /**
     * This is the only callback here with a number, an int count.
     */
    void loadCodeSuccess(int count);

    void loadCodeError();

    void loadRegisSuccess();

    void loadRegisError();

    void loadLoginCodeSuccess(LoginMobBean bean);

    void loadPwdFindSuccess();

    void loadLoginError();

    void loadMobileBindSuccess();

    /**
     * Uses the same LoginMobBean payload as loadLoginCodeSuccess, so both paths deliver one result
     * type.
     */
    void loadAccountSuccess(LoginMobBean bean);

}
