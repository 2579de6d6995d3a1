/*
 * Lets a user bind a mobile number with a phone number and a verification code. Text watchers
 * track the lengths of both fields, and setView enables or greys out the send-code and submit
 * buttons from them. After the presenter reports that a code was sent, a 60-second countdown locks
 * the send-code button. Submit calls the presenter's bindMobile; on success, loadMobileBindSuccess
 * fetches the user profile through getUser_2, which records the login, posts a "bind" event on the
 * "login_results" tag and closes the screen. The other LoginView callbacks are empty here.
 */
package com.lanvevio.ui.account;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.entity.user.UserInfoBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.presenter.account.LoginPresenter;
import com.lanvevio.ui.view.account.LoginView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindMobileActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {
    // Bound by BindMobileActivity$$ViewBinder
    EditText mEdAccount;
    EditText mEdCode;
    TextView mTvCode;
    TextView mTvSubmit;
    /**
     * Passed as-is to getVcode; no shown code assigns it.
     */
    private String capCode;
    /**
     * Raw lengths from afterTextChanged, spaces included, so a field of only spaces still enables
     * the buttons; onClick trims and rejects that case.
     */
    private int accountNum;
    private int codeNum;
    /**
     * Dialling code read from SPUtils under "phone_code", the key LoginAccountFragment writes on a
     * successful login.
     */
    private String phoneCode;
    private LoginPresenter loginPresenter;
    /**
     * True while the countdown runs; setView then leaves mTvCode untouched so typing cannot
     * re-enable it mid-countdown.
     */
    private boolean isCounting;

    @Override
    protected LoginPresenter initPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    protected void initView() {
        phoneCode = SPUtils.getInstance().getString("phone_code");
        // Posted to the main thread's queue with a 10 ms delay, so the status bar styling runs
        // after initView returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true,BindMobileActivity.this);
                StatusBarUtil.setStatusBarColor(BindMobileActivity.this,R.color.color_00B3F1);
            }
        },10);
        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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

    /**
     * Example: accountNum 11, codeNum 0 and no countdown gives an enabled code button and a
     * disabled submit. While counting, neither code-button branch runs, so the countdown text and
     * disabled state stay.
     */
    private void setView() {
        if (accountNum > 0 && !isCounting) {
            mTvCode.setEnabled(true);
            mTvCode.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            mTvCode.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (!isCounting) {
            mTvCode.setEnabled(false);
            mTvCode.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            mTvCode.setTextColor(Color.parseColor("#616161"));
        }
        // The submit state ignores isCounting and depends only on both fields being non-empty.
        if (accountNum > 0 && codeNum > 0) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_modile;
    }

    @Override
    public void onClick(View v) {
        // The binder routes the back, code and submit views here; each case is selected by view
        // id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                // Proceeds only when AppUtils.noFastClick2 allows it, on top of the binder's
                // debouncing.
                if (AppUtils.noFastClick2()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }
                    String account = mEdAccount.getText().toString().trim();
                    if (AppUtils.isSpace(account)) {
                        ToastUtils.showCenterToast("请输入手机号");
                        return;
                    }
                    // Type 2 is the value loadCodeSuccess checks; only that reply starts the
                    // countdown.
                    loginPresenter.getVcode(account, phoneCode, 2, capCode);
                }
                break;
            case R.id.tv_submit:
                if (AppUtils.noFastClick2()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        return;
                    }
                    String account = mEdAccount.getText().toString().trim();
                    if (AppUtils.isSpace(account)) {
                        ToastUtils.showCenterToast("请输入手机号");
                        return;
                    }
                    String code = mEdCode.getText().toString().trim();
                    if (AppUtils.isSpace(code)) {
                        ToastUtils.showCenterToast("请输入验证码");
                        return;
                    }

                    // The result comes back through loadMobileBindSuccess.
                    loginPresenter.bindMobile(account, code);
                }
                break;

        }
    }

    @Override
    public void loadAccountSuccess(LoginMobBean entity) {

    }

    @Override
    public void loadMobileBindSuccess() {
        // Binding alone does not close the screen; the profile fetch in getUser_2 does.
        getUser_2();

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

    }

    /**
     * Runs 60000 ms with ticks every 1000 ms. It is created once per activity instance and started
     * from loadCodeSuccess.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers mTvCode after the binder's unbind has cleared it.
            if (mTvCode != null) {
                // Integer division gives whole seconds left; for example, 59500 ms shows "59s".
                mTvCode.setText(millisUntilFinished / 1000 + "s");
                mTvCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button directly, without checking accountNum; the next text change
            // runs setView again.
            isCounting = false;
            if (mTvCode != null) {
                mTvCode.setText("发送");
                mTvCode.setEnabled(true);
            }
        }
    };

    @Override
    public void loadCodeSuccess(int type) {
        // Only a reply of type 2, the type this screen requests, starts the countdown.
        if (2 == type) {
            if (countDownTimer != null) {
                isCounting = true;
                countDownTimer.start();
            }
        }
    }

    @Override
    public void loadCodeError() {

    }

    @Override
    public void loadPwdFindSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending ticks once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Fetches the profile on the io scheduler and handles the result on the main thread. On a network
     * error the bind is still reported, the entered number is stored locally and the screen closes.
     */
    public void getUser_2() {
        RetrofitService.getInstance().create(HttpService.class).userInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean value) {
                        // Code 200 records the login through AccountManageUtil, posts the event
                        // and closes the screen. Any other code shows the server's message and
                        // keeps the screen open so the user can retry.
                        if (value.getCode() == 200) {
                            AccountManageUtil.loginSuccess(BindMobileActivity.this, value.getData());
                            EventBus.getDefault().post("bind", "login_results");
                            ToastUtils.showCenterToast("绑定成功");
                            finish();
                        }else {
                            ToastUtils.showCenterToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this path writes the entered number to SPUtils under "mobile"; the
                        // success path passes the profile data to AccountManageUtil instead.
                        SPUtils.getInstance().put("mobile", mEdAccount.getText().toString().trim());
                        EventBus.getDefault().post("bind", "login_results");
                        ToastUtils.showCenterToast("绑定成功");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
