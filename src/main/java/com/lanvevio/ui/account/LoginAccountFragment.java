/*
 * Logs a user in with a phone number, a country dialling code and a password. Text watchers enable
 * the login button only when both fields are non-empty. The login click validates the input, shows
 * a progress dialog and calls the presenter's loginAccount. The presenter answers through
 * LoginView callbacks: loadAccountSuccess stores the session in SPUtils, posts "login" on the
 * "login_results" tag and finishes the hosting activity, and the error callbacks dismiss the
 * progress. The country picker opened by Navigation.toSelectCountry replies with an EventBus event
 * tagged "select_country", so registering in initView and unregistering in onDestroy must stay
 * paired.
 */
package com.lanvevio.ui.account;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.CountryCodeBean;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.presenter.account.LoginPresenter;
import com.lanvevio.ui.view.account.LoginView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.LoadPdUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class LoginAccountFragment extends BaseFragment<LoginPresenter> implements View.OnClickListener, LoginView {
    private ImageView ivEye;
    private Button mTvSubmit;
    private EditText mEdPwd;
    private EditText mEdAccount;
    private LoginPresenter loginPresenter;

    private int accountNum;
    private int pwdNum;
    /**
     * Starts as "86" and is replaced by the stored code or a picked country. It is sent with the
     * login request and saved on success.
     */
    private String phoneCode = "86";

    /**
     * Toggled by the eye icon; true shows the password as plain text.
     */
    private boolean isShowPwd = false;
    private TextView mTvPhoneCode;
    private ImageView ivCountry;
    private LoadPdUtils loadPdUtils;
    /**
     * Flag image address for the current dialling code; it is saved alongside the code on a
     * successful login.
     */
    private String url;


    /**
     * Returns a new fragment on each call, with no arguments set.
     */
    public static Fragment getInstance() {
        Fragment fragment = new LoginAccountFragment();
        return fragment;
    }

    @Override
    protected LoginPresenter initPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    protected void initView(View view) {
        // Must run before the country picker can post "select_country", or selectCountry never
        // receives the choice.
        EventBus.getDefault().register(this);
        loadPdUtils = LoadPdUtils.getInstance();
        // The progress dialog is created once here, shown on the login click and dismissed in each
        // result callback.
        loadPdUtils.createProgress(getActivity(), "正在登录");
        ivCountry = view.findViewById(R.id.iv_country);
        mTvPhoneCode = view.findViewById(R.id.tv_phone_code);
        mTvSubmit = view.findViewById(R.id.btn_login);
        mEdAccount = view.findViewById(R.id.et_account);
        mEdPwd = view.findViewById(R.id.et_passworld);
        ivEye = view.findViewById(R.id.iv_eye);
        view.findViewById(R.id.ll_phone_code).setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        // Restores the code and flag only when a code was saved. Otherwise "86" stays in effect
        // and setPhoneCode is not called, so the label keeps its layout text.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("phone_code"))) {
            url = SPUtils.getInstance().getString("country_img");
            phoneCode = SPUtils.getInstance().getString("phone_code");
            setPhoneCode();
        }
        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raw length, spaces included; onClick trims before validating.
                accountNum = s.length();
                setBtnView();
            }
        });
        mEdPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwdNum = s.length();
                setBtnView();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_account;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Uses AppUtils.noFastClick, while the country row uses noFastClick2.
                if (AppUtils.noFastClick()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }
                    String account = mEdAccount.getText().toString().trim();
                    if (AppUtils.isSpace(account)) {
                        ToastUtils.showCenterToast("请输入手机号");
                        return;
                    }
                    String pwd = mEdPwd.getText().toString().trim();
                    if (AppUtils.isSpace(pwd)) {
                        ToastUtils.showCenterToast("请输入密码");
                        return;
                    }
                    // The length is checked after trimming; for example, "12345 " trims to 5
                    // characters and is rejected.
                    if (pwd.length() < 6) {
                        ToastUtils.showCenterToast("密码低于6位数");
                        return;
                    }
                    // Shown only after every check passes, so early returns leave no dialog open.
                    if (loadPdUtils != null) {
                        loadPdUtils.show();
                    }
                    loginPresenter.loginAccount(account, phoneCode, pwd);
                }

                break;
            case R.id.iv_eye:
                // Switching the input type between visible-password and password variations shows
                // or masks the text.
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    ivEye.setImageResource(R.mipmap.icon_pwd_on);
                    mEdPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivEye.setImageResource(R.mipmap.icon_pws_off);
                    mEdPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;
            case R.id.ll_phone_code:
                if (AppUtils.noFastClick2()) {
                    Navigation.toSelectCountry();
                }
                break;


        }
    }

    @Override
    public void loadAccountSuccess(LoginMobBean entity) {
        // Success requires both the entity and its data. A non-null entity with null data shows
        // the server message. A null entity only dismisses the progress.
        if (entity != null && entity.getData() != null) {
            // The trimmed number is stored under both "account" and "mobile", and the dialling
            // code under "phone_code", which BindMobileActivity reads.
            SPUtils.getInstance().put("account", mEdAccount.getText().toString().trim());
            SPUtils.getInstance().put("token", entity.getData().getToken());
            SPUtils.getInstance().put("mobile", mEdAccount.getText().toString().trim());
            SPUtils.getInstance().put("phone_code", phoneCode);
            SPUtils.getInstance().put("country_img", url);
            if(KeyboardUtils.isSoftInputVisible(getActivity())){
                KeyboardUtils.hideSoftInput(getActivity());
            }
            EventBus.getDefault().post("login", "login_results");
            // Finishes the hosting activity, closing the whole login screen, not just this
            // fragment.
            getActivity().finish();
        }else if (entity != null) {
            ToastUtils.showCenterToast(entity.getMsg());
        }
        // Runs on every branch, so the dialog closes whatever the reply.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadMobileBindSuccess() {

    }

    @Override
    public void loadRegisSuccess() {

    }

    @Override
    public void loadRegisError() {

    }

    @Override
    public void loadLoginCodeSuccess(LoginMobBean entity) {

    }

    @Override
    public void loadLoginError() {
        // Only dismisses the progress; any message shown to the user comes from outside this
        // fragment.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadCodeSuccess(int type) {

    }

    @Override
    public void loadCodeError() {
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadPwdFindSuccess() {

    }

    @Subscriber(tag = "select_country")
    public void selectCountry(final CountryCodeBean.DataBean entity) {
        // Updates the code and flag shown right away; the next login sends the new code.
        phoneCode = entity.getPhoneCode();
        url = entity.getIco();
        setPhoneCode();
    }

    private void setPhoneCode() {
        mTvPhoneCode.setText("+" + phoneCode);
        // Glide.with(this) ties the request to the fragment's lifecycle. ivCountry changes only
        // when the image loads, and keeps its previous drawable otherwise.
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivCountry.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the register in initView so the bus stops delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void setBtnView() {
        // Example: accountNum 11 and pwdNum 0 disable the button. It does not enforce the
        // six-character minimum; onClick checks that.
        if (accountNum > 0 && pwdNum > 0) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }
}
