/*
 * Sends an SMS verification code and submits the typed code with account details from the intent.
 * initView wires the views, starts a 60-second resend countdown, shows the last four digits of the
 * stored mobile number, reads the extras and sends the first code. Submit is enabled only while
 * VerifyCodeView reports complete input. A click calls update, which on code 200 sets RESULT_OK
 * and finishes. Tapping the countdown text after it finishes restarts the timer and requests a new
 * code, and onDestroy cancels the timer.
 */
package com.lanvevio.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.VerifyCodeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InputVerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPhoneNumber;
    private TextView tvSubmit;
    private VerifyCodeView verifyCodeView;
    private TextView tvCountDown;
    /**
     * Runs 60,000 ms in 1,000 ms ticks. Each tick shows the remaining whole seconds, for example
     * 59,400 ms shows 59, and keeps the resend text disabled so it cannot be tapped mid-count.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            tvCountDown.setEnabled(false);
            tvCountDown.setText(l / 1000 + "s后重新发送");
            tvCountDown.setTextColor(getResources().getColor(R.color.cl_C6C6C6));
        }

        @Override
        public void onFinish() {
            // onFinish re-enables the resend text and switches its colour back, which is the only
            // place it becomes clickable again.
            if (tvCountDown != null) {
                tvCountDown.setText("重新发送");
                tvCountDown.setEnabled(true);
                tvCountDown.setTextColor(getResources().getColor(R.color.cl_0C69FF));
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    };
    private String card;
    private String name;
    private String id;
    private String address;
    private int type;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; both requests go straight through Retrofit.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_verification_code;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                tvSubmit.setEnabled(true);
            }

            @Override
            public void invalidContent() {
                tvSubmit.setEnabled(false);
            }
        });
        // The countdown starts here on open, together with the first sendMessage below, and again on each resend.
        countDownTimer.start();
        String mobile = SPUtils.getInstance().getString("mobile");
        // The stored mobile must have at least four characters, otherwise substring throws
        // StringIndexOutOfBoundsException. For an 11-digit number, this takes characters 7 to 10.
        String substring = mobile.substring(mobile.length() - 4);
        tvPhoneNumber.setText("验证码已发送至手机尾号为" + substring);
        // Extras must be present; type falls back to 0 when absent.
        Bundle extras = getIntent().getExtras();
        card = extras.getString("card");
        name = extras.getString("name");
        id = extras.getString("id");
        address = extras.getString("address");
        type = extras.getInt("type", 0);
        tvSubmit.setOnClickListener(this);
        sendMessage();
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after onFinish enables the text; start restarts the full
                // 60-second count.
                countDownTimer.start();
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // The request runs on the IO scheduler and delivers on the main thread. A non-200 code
        // shows the server message, and onError does nothing, so a failed request shows no
        // message.
        RetrofitService.getInstance().create(HttpService.class).smsChange(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Respond respond) {
                if (respond.getCode() != 200) {
                    ToastUtils.showCenterToast(respond.getMsg());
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

    private void update() {
        // Sends type, card, name, address, id and the entered code in that order, with "2" as the
        // last argument.
        RetrofitService.getInstance().create(HttpService.class).bindAccount(type, card, name, address, id, verifyCodeView.getEditContent(),"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Respond respond) {
                // On 200 the result is set and the screen finishes, but the server message is
                // toasted in both the success and failure cases.
                if (respond.getCode() == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
                ToastUtils.showCenterToast(respond.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // Shown only when the request itself fails, not for a non-200 response.
                ToastUtils.showCenterToast("提交失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only tvSubmit registers this listener, so every click here is a submit.
        update();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further ticks touch the views after the screen
        // goes away.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
