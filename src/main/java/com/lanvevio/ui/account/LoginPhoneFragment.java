/*
 * Implements the phone-number login page: the user requests a verification code and submits it,
 * with requests going through a LoginPresenter whose results return through LoginView callbacks.
 * Text watchers record the lengths of both fields and call setView, which enables the code and
 * login buttons. A 60 second CountDownTimer and the counting flag keep the code button disabled
 * while a code is awaited. The chosen country arrives by an event tagged select_country, is saved
 * on successful login and is restored by the next initView, which also registers the fragment with
 * EventBus until onDestroy.
 */
package com.lanvevio.ui.account;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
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

public class LoginPhoneFragment extends BaseFragment<LoginPresenter> implements View.OnClickListener, LoginView {
    private Button mTvSubmit;
    private TextView mTvPhoneCode;
    private ImageView ivCountry;
    private String url;
    private EditText mEdAccount, mEdCode;
    private TextView mTvCode;
    /**
     * Dialling prefix sent with code requests and logins; it stays 86 until a saved or selected
     * country code replaces it.
     */
    private String phoneCode = "86";
    private LoginPresenter loginPresenter;
    private LoadPdUtils loadPdUtils;
    private String capCode;

    public static Fragment getInstance() {
        return new LoginPhoneFragment();
    }


    @Override
    protected LoginPresenter initPresenter() {

        // The presenter is kept in loginPresenter as well as returned, because onClick calls it
        // directly.
        return loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone;
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        loadPdUtils = LoadPdUtils.getInstance();
        // The progress dialog is created once here; the login tap shows it and the error and
        // success callbacks dismiss it.
        loadPdUtils.createProgress(getActivity(), "正在登录");
        ivCountry = view.findViewById(R.id.iv_country);
        mTvPhoneCode = view.findViewById(R.id.tv_phone_code);
        mTvSubmit = view.findViewById(R.id.btn_login);
        mEdAccount = view.findViewById(R.id.et_account);
        mEdCode = view.findViewById(R.id.edt_code);
        mTvCode = view.findViewById(R.id.tv_code);
        view.findViewById(R.id.ll_phone_code).setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        // The country is restored only when a phone_code was saved, which loadLoginCodeSuccess
        // does after a successful login.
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
                // Only the length is tracked; setView turns both lengths plus counting into the
                // buttons' enabled state.
                accountNum = s.length();
                setView();
            }
        });
        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeNum = s.length();
                setView();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (!AppUtils.noFastClick()) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    return;
                }
                String phone = this.mEdAccount.getText().toString().trim();
                if (AppUtils.isSpace(phone)) {
                    ToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                // The 4 passed here is the value loadCodeSuccess compares against before starting
                // the countdown.
                loginPresenter.getVcode(phone, phoneCode, 4,capCode);
                break;
            case R.id.ll_phone_code:
                /**
                 * 选择完成后接收 tag = select_country
                 */
                if (!AppUtils.noFastClick2()) {
                    return;
                }
                // The chosen country comes back later through selectCountry, not as a return
                // value.
                Navigation.toSelectCountry();
                break;
            case R.id.btn_login:
                if (!AppUtils.noFastClick()) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    return;
                }
                String accountTxt = this.mEdAccount.getText().toString().trim();
                if (AppUtils.isSpace(accountTxt)) {
                    ToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                String code = mEdCode.getText().toString().trim();
                if (AppUtils.isSpace(code)) {
                    ToastUtils.showCenterToast("请输入验证码");
                    return;
                }
                // The dialog is shown only after every check passes, so an early return never
                // leaves it open.
                loadPdUtils.show();
                loginPresenter.loginMob(accountTxt, code, phoneCode, SPUtils.getInstance().getString("uuid"));
                break;
        }
    }

    /**
     * These LoginView callbacks have no use on this page and do nothing.
     */
    @Override
    public void loadAccountSuccess(LoginMobBean mobLoginBean) {

    }

    @Override
    public void loadMobileBindSuccess() {

    }

    @Override
    public void loadPwdFindSuccess() {

    }

    @Override
    public void loadLoginError() {

        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadLoginCodeSuccess(LoginMobBean loginBean) {
        // With a null bean or null data, nothing from saving the token to finishing the activity
        // happens, but the dialog is still dismissed below.
        if (loginBean != null&&loginBean.getData()!=null) {
            SPUtils.getInstance().put("token", loginBean.getData().getToken());
            Navigation.toMain("home_recommend");
            SPUtils.getInstance().put("mobile", mEdAccount.getText().toString().trim());
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(getActivity());
            }
            // Saving phone_code and country_img here is what lets initView restore the same
            // country next time.
            SPUtils.getInstance().put("phone_code", phoneCode);
            SPUtils.getInstance().put("country_img", url);
            // Subscribers learn of the login through a post tagged login_results before the
            // hosting activity closes.
            EventBus.getDefault().post("login", "login_results");
            getActivity().finish();

        }
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadRegisError() {

    }

    @Override
    public void loadRegisSuccess() {

    }


    @Override
    public void loadCodeError() {

        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }


    private int accountNum;

    @Override
    public void loadCodeSuccess(int loginResultBean) {

        // The countdown starts only for a reported value of 4; counting is set first so setView
        // stops touching the code button while the timer runs.
        if (4 == loginResultBean) {
            if (countDownTimer != null) {
                counting = true;
                countDownTimer.start();
            }
        }

    }

    @Subscriber(tag = "select_country")
    public void selectCountry(CountryCodeBean.DataBean dataBean) {
        phoneCode = dataBean.getPhoneCode();
        url = dataBean.getIco();
        setPhoneCode();
    }

    private void setPhoneCode() {
        mTvPhoneCode.setText("+" + phoneCode);
        // Glide loads the flag asynchronously, so ivCountry changes only when the image arrives;
        // with(this) ties the request to this fragment.
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivCountry.setImageDrawable(resource);
            }

        });
    }

    /**
     * Counts 60 seconds in 1 second ticks; onTick shows whole seconds by integer division, e.g.
     * 59800 ms left shows 59s, and disables the code button again on each tick.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            if (null != mTvCode) {
                mTvCode.setText("倒计时: " + (l / 1000) + "s");
                mTvCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Clearing counting lets the next text change hand the code button back to setView.
            counting = false;
            if (null != mTvCode) {
                mTvCode.setText("获取验证码");
                mTvCode.setEnabled(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to mTvCode after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private int codeNum;
    private boolean counting;

    private void setView() {
        // While counting, the code button keeps the state the timer gave it; otherwise it is
        // enabled and styled as active only once a number is typed.
        if (accountNum > 0 && !counting) {
            mTvCode.setEnabled(true);
            mTvCode.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            mTvCode.setTextColor(Color.parseColor("#ffffff"));
        } else if (!counting) {
            mTvCode.setEnabled(false);
            mTvCode.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            mTvCode.setTextColor(Color.parseColor("#616161"));
        }
        // Login needs both fields non-empty, e.g. accountNum 11 with codeNum 0 keeps it disabled.
        if (accountNum > 0 && codeNum > 0) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

}
