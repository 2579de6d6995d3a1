/*
 * Registers an account from a phone number, an SMS verification code and a password. Pressing the
 * code button validates the number, starts a 180-second countdown on a Timer scheduled once per
 * second, and requests a code through VerifyCodeClient; updateVerifyButton shows the seconds left
 * and re-enables the button at zero. Pressing register checks the inputs in a fixed order and runs
 * a RegisterRequest on a BackgroundTask. The overridden base-class callbacks then react to the
 * outcome by logging in, showing a message, filling in the code, or sending the user to
 * LoginActivity.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.NoNetworkDialog;
import com.wjt.extralib.net.VerifyCodeCallback;
import com.wjt.extralib.net.VerifyCodeClient;
import com.wjt.extralib.util.PhoneNumberChecker;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.NetworkManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseRLActivity implements View.OnClickListener {
    String registerSource = "non";

    private EditText passwordEdit;

    Button registerButton;

    Button verifyButton;

    EditText phoneEdit;

    private EditText verifyCodeEdit;

    /**
     * This field, not the text in phoneEdit, is what gets validated and sent; onCreate seeds it
     * from AppUtils.getPhoneNumber.
     */
    String phone;

    private String lastSmsCode = "";

    private String lastSmsPhone = "";

    private Timer countdownTimer = null;

    private TimerTask countdownTask = null;

    /**
     * Seconds left on the code countdown; it is reset to 180 both when a request starts and when
     * the countdown is torn down.
     */
    int secondsLeft = 180;

    TextWatcher phoneWatcher = new RegisterPhoneWatcher(this);

    Handler countdownHandler = new CountdownHandler(this);

    private VerifyCodeCallback verifyCallback = new VerifyCodeHandler(this);

    /**
     * While secondsLeft is non-zero, the button shows the count followed by the repeat text and
     * ignores clicks. At 0 it is restored and resetCountdown runs, which also puts secondsLeft
     * back to 180.
     */
    static void updateVerifyButton(RegisterActivity activity) {
        if (activity.secondsLeft != 0) {
            activity.verifyButton.setBackgroundResource(R.drawable.btn_press);
            activity.verifyButton.setText(activity.secondsLeft + activity.getResources().getString(R.string.register_verify_repeat));
            activity.verifyButton.setClickable(false);
        } else {
            activity.verifyButton.setBackgroundResource(R.drawable.btn_getverify);
            activity.verifyButton.setText(activity.getResources().getString(R.string.register_verify_get));
            activity.verifyButton.setClickable(true);
            activity.resetCountdown();
        }
    }

    /**
     * 重置倒计时
     */
    final void resetCountdown() {
        // A cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice, so
        // both are set to null, and the next code request creates new ones.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        secondsLeft = 180;
    }

    @Override
    protected final void onLoginStatus(String status, String detail, String fullName) {
        dismissDialog();
        startLogin(status, detail, fullName);
    }

    @Override
    protected final void onMessage(String message) {
        dismissDialog();
        showMessageDialog("提示", message);
    }

    @Override
    protected final void onVerifyCode(String code) {
        verifyCodeEdit.setText(code);
    }

    /**
     * Like onStartUp, it finishes activities and opens LoginActivity, but shows no success toast.
     */
    @Override
    protected final void onNotice(String noticeText) {
        finishActivitiesExcept(new Class[0]);
        startActivityOf(LoginActivity.class);
    }

    @Override
    protected final void onStartUp() {
        finishActivitiesExcept(new Class[0]);
        startActivityOf(LoginActivity.class);
        showToastMessage("注册成功, 请留意成功注册短信");
    }

    @Override
    protected final void onShutDown() {
        // With cancel disabled, the dialog closes only through its button, which
        // ExistingUserListener handles.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.comm_pro);
        dialog.setMessage("您已经是拨拨用户, 请使用账号密码登录!");
        dialog.setPositiveButton("知道了", new ExistingUserListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
	    	case R.id.tv_left:
	    		finish();
	    		break;
            case R.id.user_register:
                // 从EditText中获取验证码和密码
                String verificationCode = verifyCodeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                //隐藏键盘
                AppUtils.hideKeyboard(phoneEdit);

                // The checks run in order and stop at the first failure: valid phone, code
                // present, password present, length 6 to 15, then letters and digits only with 6
                // to 12 characters, then network. For example, a 13-character password passes the
                // length check but fails the pattern with register_password_wrong.
                if (!PhoneNumberChecker.isValid(phone)) {
                    phoneEdit.setError(getString(R.string.register_phone_error));
                    phoneEdit.requestFocus();
                    break ;
                } else if (TextUtils.isEmpty(verificationCode)) {
                    showToast(R.string.register_verify_null);
                    break ;
                } else if (TextUtils.isEmpty(password)) {
                    showToast(R.string.register_password_null);
                    break ;
                } else if (password.length() < 6 || password.length() > 15) {
                    showToast(R.string.register_password_length);
                    break ;
                } else {
                    Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,12}$");
                    if (TextUtils.isEmpty(password) || !pattern.matcher(password).matches()) {
                        showToast(R.string.register_password_wrong);
                        break ;
                    } else if (!AppUtils.isNetworkAvailable()) {
                    	NoNetworkDialog.show(this);
                    	break;
                    }
                }

                // Reached only when every check has passed, because each failure breaks out of the
                // switch.
                showLoadingDialog("", "正在注册帐号...", true, false);

                long timestamp = System.currentTimeMillis();
                // The timing tag is "wap" when phone is null and "device" otherwise.
                startEventTiming("regist", phone == null ? "wap" : "device");
                new BackgroundTask(this, new RegisterRequest(this, phone, timestamp, password, verificationCode, new NetworkManager())).start();

                // Written on every attempt that reaches this point, whether or not it succeeds;
                // onCreate shows ads only once this flag is false.
                AppUtils.getPreferences(this).edit().putBoolean("com.wjt.first.regist", false).commit();
                break;
            case R.id.btnVerifyCode:
                AppUtils.hideKeyboard(phoneEdit);
                if (!PhoneNumberChecker.isValid(phone)) {
                    phoneEdit.setError(getString(R.string.register_phone_error));
                    phoneEdit.requestFocus();
                    break;
                }
                if (!AppUtils.isNetworkAvailable()) {
                	NoNetworkDialog.show(this);
                	break;
                }
                // A new request always restarts the countdown from 180 seconds.
                secondsLeft = 180;

                verifyButton.setClickable(false);
                if (countdownTimer == null) {
                    countdownTimer = new Timer();
                }
                if (countdownTask == null) {
                    countdownTask = new CountdownTimerTask(this);
                }
                if (countdownTimer != null && countdownTask != null) {
                    // The first tick comes one second after the request and then every second
                    // after that, and Timer runs the task on its own thread, not the UI thread.
                    countdownTimer.schedule(countdownTask, 1000, 1000);
                }
                long matchmakedTimestamp = System.currentTimeMillis();
                // The code is requested right after the countdown starts, and the answer goes to
                // verifyCallback.
                VerifyCodeClient.requestCode(phone, matchmakedTimestamp, verifyCallback);
                break;
            case R.id.LicenceTempView:
                Intent intent = new Intent(RegisterActivity.this, BoBoTreatyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_up_in, R.anim.activity_normal);
                break;
            case R.id.tv_login:
                // Closes this screen before opening LoginActivity in its place.
                finish();
                startActivityOf(LoginActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        setTitleText("拨拨网络电话");

        verifyCodeEdit = (EditText) findViewById(R.id.etVerify);
        passwordEdit = (EditText) findViewById(R.id.etPassword);

        verifyButton = (Button) findViewById(R.id.btnVerifyCode);
        verifyButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.user_register_phone);

        registerButton = (Button) findViewById(R.id.user_register);
        registerButton.setOnClickListener(this);

        phone = AppUtils.getPhoneNumber(this);
        phoneEdit.setText(AppUtils.formatPhone(phone));
        // Places the cursor after the formatted number.
        phoneEdit.setSelection(phoneEdit.length());

        phoneEdit.addTextChangedListener(phoneWatcher);
        
        //服务条款
		CheckBox licenceView = (CheckBox) findViewById(R.id.LicenceView);
        licenceView.setOnCheckedChangeListener(new LicenceCheckedListener(this));
        findViewById(R.id.LicenceTempView).setOnClickListener(this);
        TextView tvlogin = (TextView) findViewById(R.id.tv_login);
        tvlogin.setText(Html.fromHtml(getResources().getString(R.string.registlogin)));
        tvlogin.setOnClickListener(this);
        // The login link is shown only when the caller passes canLogin as true.
        if (!getIntent().getBooleanExtra("canLogin", false)) {
        	tvlogin.setVisibility(View.GONE);
        }
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
        findViewById(R.id.adsView).setVisibility(View.GONE);

        // Ads stay hidden until an earlier registration attempt has set the first-registration
        // flag to false.
        if (!AppUtils.getPreferences(this).getBoolean("com.wjt.first.regist", true)) {
        	findViewById(R.id.adsView).setVisibility(View.VISIBLE);
        	loadAds(1, null);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer so the countdown does not keep ticking after the screen is gone.
		resetCountdown();
	}
}
