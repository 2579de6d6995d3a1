/*
 * Collects a six-character verification code for binding a phone number and submits it as soon as
 * the sixth character arrives. initView loads the stored phone_code, starts the 60-second resend
 * countdown, reads mobile and startFlag, and focuses one EditText. Characters typed there are
 * moved one by one into the codes list and mirrored in six TextViews. A startFlag of "new" selects
 * bindMobile and code type 2, and any other value selects bindNewMobile and type 5. The countdown
 * keeps the submit button disabled; once it is re-enabled, a click requests a new code through
 * getVcode and restarts the timer on success.
 */
package com.lanvevio.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class BindCodeActivity extends BaseActivity implements View.OnClickListener {


    // 由 BindCodeActivity$$ViewBinder 绑定
    RelativeLayout mTitlebar;
    TextView mTvCodeTxt;
    TextView mTvSubmit;
    TextView mTvTipTxt;
    TextView mTvCode1;
    TextView mTvCode2;
    TextView mTvCode3;
    TextView mTvCode4;
    TextView mTvCode5;
    TextView mTvCode6;
    EditText mEditCode;
    /**
     * Both default to empty, so they are never null even without extras. startFlag decides which
     * bind request and which code type are used.
     */
    private String mobile = "";
    private String startFlag = "";
    /**
     * Read from SPUtils under phone_code and sent with every resend request.
     */
    private String phoneCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_code;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        phoneCode = SPUtils.getInstance().getString("phone_code");
        // Posted 10 ms later rather than applied inline, so the status bar styling runs after
        // initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, BindCodeActivity.this);
                StatusBarUtil.setStatusBarColor(BindCodeActivity.this, R.color.color_00B3F1);
            }
        }, 10);
        // countDownTimer is created as a field initialiser, so it already exists here. Starting it
        // on entry keeps the resend button disabled for the first 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        initTitle();
        initBundle();
        setEditView();
        mEditCode.requestFocus();
        showSoft();
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("账号绑定");
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer first stops any further onTick calls before the screen
                // closes.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                hintKeyBoard();
                finish();

            }
        });
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile", "");
            startFlag = bundle.getString("startFlag", "");
            if ("new".equals(startFlag)){
                mTvTipTxt.setText("输入短信验证码");
            }else {
                mTvTipTxt.setText("为确认您的身份，需验证手机号");
            }
            // Masks the middle digits when the number has at least 11 characters. Example:
            // 13812345678 keeps the first 3 characters and everything from index 7, so it becomes
            // 138****5678. Shorter numbers are shown whole, which also keeps substring(7) in
            // range.
            if (mobile.length() >= 11) {

                mTvCodeTxt.setText("验证码已发送至您的手机 " + mobile.substring(0, 3) + "****" + mobile.substring(7));
            } else {
                mTvCodeTxt.setText("验证码已发送至您的手机 " + mobile);
            }
        }
    }

    /**
     * Code characters entered so far, in order, never more than six. The key listener removes from
     * the end, and showCode renders the list and submits it once it reaches six.
     */
    private final List<String> codes = new ArrayList<>();

    private void setEditView() {
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The EditText is only an input source. Each change is copied into codes one
                // character at a time and the field is cleared. The clear fires this watcher again
                // with empty text, which the length check ignores. Characters are taken only
                // until six digits are stored.
                if (s != null && s.length() > 0) {
                    mEditCode.setText("");
                    // When six characters are already stored, the text is cleared and discarded
                    // without calling showCode, so nothing is submitted again.
                    if (codes.size() < 6) {
                        String code;
                        // Pasting several characters adds them in order until six are stored.
                        // Example: with 4 stored and "1234" pasted, only "1" and "2" are taken.
                        for (int i = 0; i < s.toString().length(); i++) {
                            if (codes.size() < 6) {
                                code = s.toString().substring(i, i + 1);
                                codes.add(code);
                            }
                        }
                        showCode();
                    }
                }
            }
        });
        mEditCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on key down removes the last stored character, and returning true
                // consumes the key. With an empty list it returns false, so the key is not
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Empty strings are written to unfilled boxes, so a deleted character also clears its box.
     * When the list holds exactly six characters, they are joined in order and submitted at once.
     * Deleting and retyping the sixth character reaches six again, so each completion sends
     * another request.
     */
    private void showCode() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        String code5 = "";
        String code6 = "";
        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }
        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }
        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }
        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }
        if (codes.size() >= 5) {
            code5 = codes.get(4);
        }
        if (codes.size() >= 6) {
            code6 = codes.get(5);
        }
        mTvCode1.setText(code1);
        mTvCode2.setText(code2);
        mTvCode3.setText(code3);
        mTvCode4.setText(code4);
        mTvCode5.setText(code5);
        mTvCode6.setText(code6);
        if (codes.size() == 6) {
            StringBuilder builder = new StringBuilder();
            for (String it : codes) {
                builder.append(it);
            }
            if ("new".equals(startFlag)){
                bindMobile(mobile,builder.toString());
            }else {
                bindNewMobile(mobile,builder.toString());
            }
        }
    }
    /**
     * 更换绑定手机号
     * @param mobile
     * @param verify_code
     */
    public void bindNewMobile(String mobile, String verify_code) {
        // On code 200 this opens UpdateBindPhoneActivity, stops the timer, hides the keyboard and
        // closes. Otherwise the server message is toasted and the six characters stay in codes, so
        // the user must delete before entering the code again.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .bindMobileNew(mobile, verify_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond userInfo) {
                        if (userInfo.getCode() == 200) {
                            ActivityUtils.startActivity(UpdateBindPhoneActivity.class);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            hintKeyBoard();
                            finish();
                        } else {
                            ToastUtils.showCenterToast(userInfo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 首次绑定手机号
     * @param mobile
     * @param verify_code
     */
    public void bindMobile(String mobile, String verify_code) {
        // Same flow as bindNewMobile, but a success opens UpdatePhoneSuccessActivity.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .bindMobile(mobile, verify_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond userInfo) {
                        if (userInfo.getCode() == 200) {
                            ActivityUtils.startActivity(UpdatePhoneSuccessActivity.class);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            hintKeyBoard();
                            finish();
                        } else {
                            ToastUtils.showCenterToast(userInfo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getVcode(String phone) {
        // The code type follows startFlag: 2 for "new" and 5 for anything else.
        int type = "new".equals(startFlag)? 2 : 5;
        RetrofitService.getInstance()
                .create(HttpService.class)
                .getVcode(phone, phoneCode, type,"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond userInfo) {
                        // Only a 200 reply restarts the countdown, which disables the button
                        // again. onError is empty, so a failed request leaves the button enabled.
                        if (userInfo.getCode() == 200) {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        } else {
                            ToastUtils.showCenterToast(userInfo.getMsg());
                        }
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
     * Counts down 60 s in 1 s ticks. Each tick shows the remaining whole seconds, so 59999 ms
     * divided by 1000 displays 59s, and each tick keeps the button disabled. onFinish re-enables
     * it. The null checks skip the UI when mTvSubmit has been cleared.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvSubmit != null) {
                mTvSubmit.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            }
        }

        @Override
        public void onFinish() {
            if (mTvSubmit != null) {
                mTvSubmit.setText("重新发送");
                mTvSubmit.setEnabled(true);
                mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps it from ticking after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hintKeyBoard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The resend goes to the mobile number from the extras, and only when
                // AppUtils.noFastClick2 returns true.
                if (AppUtils.noFastClick2()) {
                    getVcode(mobile);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 显示软键盘
     */
    private void showSoft() {
        // The keyboard is shown 100 ms later rather than immediately.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showSoftInput(BindCodeActivity.this);
            }
        }, 100);
    }

    /**
     * 隐藏软键盘
     */
    private void hintKeyBoard() {
        // Hides the keyboard using the decor view's window token. Because the call is posted 10 ms
        // later, it runs after the finish or onDestroy call that requested it has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }, 10);
    }
}
