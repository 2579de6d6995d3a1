/*
 * Drives a password-reset form: the user enters a phone number, requests an SMS code and submits a
 * new password through LoginPresenter. initView restores a stored country dial code, subscribes to
 * country-selection events, and attaches watchers that record the three field lengths and
 * re-evaluate the buttons in setView. The code button asks the presenter for a type-3 code, and
 * loadCodeSuccess starts a 60-second countdown whose counting flag keeps that button disabled.
 * Submit checks the inputs locally before calling pwdReset, and loadPwdFindSuccess closes the
 * screen. onDestroy cancels the timer and unregisters from the event bus.
 */
package com.lanvevio.ui.account;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.CountryCodeBean;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.presenter.account.LoginPresenter;
import com.lanvevio.ui.view.account.LoginView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 密码重置
 */
public class PwdResetActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {
    /**
     * These fields are not private because the view binder in the same package assigns them
     * directly.
     */
    EditText mEdAccount;
    EditText mEdCode;
    EditText mEdNewPwd;
    TextView mTvCode;
    TextView mTvSubmit;

    /**
     * The same instance that initPresenter returns, kept so onClick can call getVcode and
     * pwdReset.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_find;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        // Registration lets selectCountry receive "select_country" events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ivCountry = findViewById(R.id.iv_country);
        mTvPhoneCode = findViewById(R.id.tv_phone_code);
        // When SharedPreferences hold a non-empty dial code, that code and the stored flag URL
        // replace the defaults. Otherwise phoneCode stays "86" and no flag is loaded.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("phone_code"))) {
            phoneCode = SPUtils.getInstance().getString("phone_code");
            url = SPUtils.getInstance().getString("country_img");
            setPhoneCode();
        }

        // Posted to this thread's looper to run about 10 ms later rather than inside initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, PwdResetActivity.this);
            }
        }, 10);

        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is kept; setView compares lengths, never content.
                accounNum = editable.length();
                setView();
            }
        });

        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                codeNum = editable.length();
                setView();
            }
        });

        mEdNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pwdNum = editable.length();
                setView();
            }
        });
    }

    /**
     * Latest character counts of the account, code and password fields, written only by the text
     * watchers.
     */
    private int accounNum;
    private int codeNum;
    private int pwdNum;

    /**
     * Recomputes both buttons from the counts. The code button needs more than 6 account
     * characters and no running countdown.
     */
    private void setView() {
        if (accounNum > 6 && !counting) {
            // While a countdown is running the button stays disabled until onFinish.
            mTvCode.setEnabled(true);
        } else {
            mTvCode.setEnabled(false);
        }

        // Example: account 11, code 4, password 6 gives 11>6, 4>3 and 6>5, so submit is enabled. A
        // 5-character password fails pwdNum>5 and disables it.
        if (accounNum > 6 && codeNum > 3 && pwdNum > 5) {
            mTvSubmit.setEnabled(true);
            // ARGB: opaque white when enabled, white with alpha 0x33 (about 20%) when disabled.
            mTvSubmit.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setTextColor(Color.parseColor("#33ffffff"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_regis:
                finish();
                break;
            case R.id.ll_phone_code:
                if (AppUtils.noFastClick2()) {
                    Navigation.toSelectCountry();
                }
                break;
            case R.id.tv_code:
                if (AppUtils.noFastClick2()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }

                    String accouont = mEdAccount.getText().toString().trim();
                    if (AppUtils.isSpace(accouont)) {
                        ToastUtils.showCenterToast("请输入手机号");
                        return;
                    }
                    // Type 3 is the value loadCodeSuccess checks before starting the countdown.
                    loginPresenter.getVcode(accouont, phoneCode, 3, capCode);
                }
                break;
            case R.id.tv_submit:
                if (AppUtils.noFastClick2()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }

                    String accouont = mEdAccount.getText().toString().trim();
                    if (AppUtils.isSpace(accouont)) {
                        ToastUtils.showCenterToast("请输入手机号");
                        return;
                    }

                    String pcode = mEdCode.getText().toString().trim();
                    if (AppUtils.isSpace(pcode)) {
                        ToastUtils.showCenterToast("请输入验证码");
                        return;
                    }

                    String pwd = mEdNewPwd.getText().toString().trim();
                    if (AppUtils.isSpace(pwd)) {
                        ToastUtils.showCenterToast("请输入密码");
                        return;
                    }

                    // trim removes only leading and trailing spaces, so an inner space survives to
                    // this check and is rejected.
                    if (pwd.contains(" ")) {
                        ToastUtils.showCenterToast("密码输入有空格，请重新输入");
                        return;
                    }

                    // Length is measured after trimming. "  abcde " counts 8 in the watcher, which
                    // enables submit, but trims to 5 and is rejected here.
                    if (pwd.length() < 6) {
                        ToastUtils.showCenterToast("密码低于6位数");
                        return;
                    }

                    // Arguments go in the order account, code, dial code, new password.
                    loginPresenter.pwdReset(accouont, pcode, phoneCode, pwd);
                }
                break;
        }
    }

    @Override
    public void loadCodeSuccess(int smstype) {
        if (3 == smstype) {
            //密码重置
            if (countDownTimer != null) {
                // The flag is set before the timer starts, so any setView call during the
                // countdown keeps the code button disabled.
                counting = true;
                countDownTimer.start();
            }
        }
    }

    @Override
    public void loadPwdFindSuccess() {
        ToastUtils.showCenterToast("密码重置成功");
        finish();
    }

    /**
     * True from a successful code request until onFinish; read by setView.
     */
    private boolean counting;

    /**
     * 获取vcode倒计时
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        // l is milliseconds remaining, floored to whole seconds by integer division, so 42800
        // shows "42s". The null check covers a view cleared by unbind.
        @Override
        public void onTick(long l) {
            if (mTvCode != null) {
                mTvCode.setText((l / 1000) + "s");
                mTvCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets later setView calls enable the button again. Here it is
            // enabled even if the account field has since become shorter.
            counting = false;
            if (mTvCode != null) {
                mTvCode.setText("发送");
                mTvCode.setEnabled(true);
            }
        }
    };

    /**
     * This and the following LoginView callbacks have no role on this screen and do nothing.
     */
    @Override
    public void loadAccountSuccess(LoginMobBean accountBean) {

    }

    @Override
    public void loadLoginCodeSuccess(LoginMobBean accountBean) {

    }

    @Override
    public void loadRegisSuccess() {

    }

    @Override
    public void loadRegisError() {

    }

    /**
     * With no handling, a failed code request leaves counting false and the button enabled, so the
     * user can retry.
     */
    @Override
    public void loadCodeError() {
    }

    @Override
    public void loadLoginError() {

    }

    @Override
    public void loadMobileBindSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks after the activity is gone. CountDownTimer does not call
        // onFinish on cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private TextView mTvPhoneCode;

    /**
     * Default dial code, used until a stored or newly selected code replaces it.
     */
    private String phoneCode = "86";
    private ImageView ivCountry;
    private String url;

    /**
     * 更换选中的国家
     */
    @Subscriber(tag = "select_country")
    public void selectCountry(CountryCodeBean.DataBean dataBean) {
        // The selection changes only in-memory state; nothing here writes it back to
        // SharedPreferences.
        phoneCode = dataBean.getPhoneCode();
        url = dataBean.getIco();
        setPhoneCode();
    }

    private void setPhoneCode() {
        // For example, "86" is shown as "+86". Glide ties the flag load to this activity's
        // lifecycle and sets the drawable only when loading succeeds.
        mTvPhoneCode.setText("+" + phoneCode);
        Glide.with(this)
                .load(url)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivCountry.setImageDrawable(resource);

                    }
                });
    }

    /**
     * Passed unchanged to getVcode as its fourth argument.
     */
    private String capCode;

}
