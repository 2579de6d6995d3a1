/*
 * Lets a user set and confirm a password to finish sign-up, then signs in and moves on to profile
 * editing. initBundle reads the mobile number and two codes passed by the previous screen, and two
 * text watchers keep the submit button enabled only while both password fields are long enough.
 * Submitting validates the input, shows a progress dialog and calls LoginPresenter.regisAccount.
 * Its loadRegisSuccess callback starts loginAccount, and loadAccountSuccess stores the token,
 * posts the result and opens UpdateUserInfoActivity. The error callbacks and onDestroy only
 * dismiss the dialog.
 */
package com.lanvevio.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.Host;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.my.UpdateUserInfoActivity;
import com.lanvevio.ui.presenter.account.LoginPresenter;
import com.lanvevio.ui.view.account.LoginView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.LoadPdUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ChangeTextViewSpace;

public class RegisterPwdActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {
    /**
     * Set by the view binder after the layout is inflated; null before that and after unbind.
     */
    EditText mEdPwd;
    EditText mEdPwdConfig;
    TextView mTvSubmit;
    EditText mEditInviCode;
    ChangeTextViewSpace mTvPwdTxt;
    ChangeTextViewSpace mTvInviTxt;
    TextView mTvServiceTxt;

    /**
     * Created only on submit, so the callbacks and onDestroy check it for null before dismissing.
     */
    private LoadPdUtils loadPdUtils;
    /**
     * The same instance is returned to the base class by initPresenter and kept here so its
     * register and login methods can be called directly.
     */
    private LoginPresenter loginPresenter;
    private String mobile = "";
    /**
     * Only pwd starts as an empty string; phoneCode and code stay null unless the launching intent
     * carries them. pwd is a field because loadRegisSuccess reuses the submitted password to log
     * in.
     */
    private String phoneCode,code, pwd = "";
    /**
     * Current lengths of the two password fields, updated by their text watchers and read by
     * setBtnView.
     */
    private int pwdNum, pwdConfigNum;


    @Override
    protected LoginPresenter initPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Posted with a 10 ms delay, so the status bar text colour is set after initView has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(false, RegisterPwdActivity.this);
            }
        }, 10);

        initBundle();

        mTvServiceTxt.setText(new SpanUtils().append("登录即代表你同意")
                .setForegroundColor(Color.parseColor("#4dffffff"))
                .append("[波波社区用户服务协议]").setForegroundColor(Color.parseColor("#ffffff"))
                .create());

        mTvInviTxt.setSpacing(20);
        mTvInviTxt.setText("邀请码");
        // Prefills the invite code from preferences; the user can still edit it before submitting.
        mEditInviCode.setText(SPUtils.getInstance().getString("invite_code"));

        mEdPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text, so the length counts every character,
                // spaces included.
                pwdNum = s.length();
                setBtnView();
            }
        });

        mEdPwdConfig.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwdConfigNum = s.length();
                setBtnView();
            }
        });
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mobile falls back to an empty string when the key is missing, but phoneCode and code
            // are read without a default.
            mobile = bundle.getString("mobile", "");
            phoneCode = bundle.getString("phoneCode");
            code = bundle.getString("code");
        }
    }

    private void setBtnView() {
        // Both fields need at least six characters. With lengths 6 and 5 the button stays disabled
        // in translucent white; with 6 and 6 it is enabled in opaque white.
        if (pwdNum > 5 && pwdConfigNum > 5) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setTextColor(Color.parseColor("#33ffffff"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the register link both hide the keyboard and close this screen.
            case R.id.iv_back:
            case R.id.tv_regis:
                AppUtils.hideInput(this);
                finish();
                break;
            case R.id.tv_service_txt:
                // noFastClick2 guards the agreement link so that repeated taps don't open several
                // web views.
                if (AppUtils.noFastClick2()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webView", Host.HOST + "regRule");
                    ActivityUtils.startActivity(bundle, WebViewActivity.class);
                }
                break;
            case R.id.tv_submit:
                if (AppUtils.noFastClick()) {
                    // Connectivity is checked first, so no validation toast appears while offline.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }

                    // Validation stops at the first failure, in this order: empty, contains a
                    // space, shorter than six, empty confirmation, mismatch. Each failure has its
                    // own toast. For example, "abc12" passes the first two checks and fails the
                    // length check.
                    pwd = mEdPwd.getText().toString().trim();
                    if (AppUtils.isSpace(pwd)) {
                        ToastUtils.showCenterToast("请输入密码");
                    } else if (pwd.contains(" ")) {
                        ToastUtils.showCenterToast("密码输入有空格，请重新输入");
                    } else if (pwd.length() < 6) {
                        ToastUtils.showCenterToast("密码低于6位数");
                    } else {
                        String confirPwd = mEdPwdConfig.getText().toString().trim();
                        if (AppUtils.isSpace(confirPwd)) {
                            ToastUtils.showCenterToast("请再次输入密码");
                        } else if (!pwd.equals(confirPwd)) {
                            ToastUtils.showCenterToast("两次密码输入不一致，请确认");
                        } else {
                            // The dialog stays up until a register error, the login result or
                            // onDestroy dismisses it. The uuid and invite code are read at submit
                            // time.
                            loadPdUtils = LoadPdUtils.getInstance();
                            loadPdUtils.createProgress(mBaseContext, "正在注册");
                            loadPdUtils.show();
                            loginPresenter.regisAccount(mobile, pwd, phoneCode, mEditInviCode.getText().toString().trim(),
                                    SPUtils.getInstance().getString("uuid"),code);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void loadCodeSuccess(int code) {

    }

    @Override
    public void loadCodeError() {

    }

    @Override
    public void loadPwdFindSuccess() {

    }

    @Override
    public void loadRegisSuccess() {
        // Registration alone does not end the flow: the dialog stays visible, and the same mobile,
        // phoneCode and pwd are used to log in.
        loginPresenter.loginAccount(mobile, phoneCode,pwd);
    }

    @Override
    public void loadMobileBindSuccess() {

    }

    @Override
    public void loadRegisError() {
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    public void loadAccountSuccess(LoginMobBean loginBean) {
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
        AppUtils.hideInput(this);
        // The token is saved before the two login_results events are posted.
        SPUtils.getInstance().put("token", loginBean.getData().getToken());
        EventBus.getDefault().post("regis", "login_results");
        EventBus.getDefault().post("login", "login_results");
        if (KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("startFlag", "regis");
        // The profile screen is launched with startFlag "regis", and this screen then finishes.
        ActivityUtils.startActivity(bundle, UpdateUserInfoActivity.class);
        finish();
    }

    @Override
    public void loadLoginCodeSuccess(LoginMobBean loginMobBean) {

    }

    @Override
    public void loadLoginError() {
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing if the activity is destroyed while a request is
        // pending.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }
}
