/*
 * Password recovery screen. The phone field is prefilled from the session phone, or from the
 * device number when there is none. On submit, a valid number with the network available shows a
 * loading dialog, starts event timing and runs a BackgroundTask with a FindPasswordCallback for
 * that number. An invalid number shows a toast, shakes the field and moves focus back to it. No
 * network opens the no-network dialog instead.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.NoNetworkDialog;
import com.wjt.extralib.session.LoginSession;
import com.wjt.extralib.util.PhoneUtils;
import com.wjt.lib.BackgroundTask;

public class PasswordFindActivity extends AdsActivity implements View.OnClickListener {

	private EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_password);
		setTitleText("找回密码");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		phoneInput = (EditText) findViewById(R.id.user_register_phone);
		findViewById(R.id.user_register).setOnClickListener(this);
		String number = LoginSession.getInstance().phone;
		// The device lookup is used only when the session has no phone.
		if (number == null) {
			number = AppUtils.getPhoneNumber(this);
		}
		phoneInput.setText(number);
		// Moves the cursor to the end of the prefilled number.
		phoneInput.setSelection(phoneInput.length());
		loadAds(1, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back just closes this screen and consumes the key.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register:
			String phoneNumber = phoneInput.getText().toString();
			// Validation comes before the network check, so an invalid number is reported even
			// when offline.
			if (PhoneUtils.isValidPhone(phoneNumber)) {
				if (AppUtils.isNetworkAvailable()) {
					showLoadingDialog("", "正在处理, 请稍后", true, true);
					startEventTiming("password", "find");
					FindPasswordCallback callback = new FindPasswordCallback(
							this, phoneNumber);
					new BackgroundTask(this, callback).start();
				} else {
					NoNetworkDialog.show(this);
				}
			} else {
				showToastMessage("请输入一个有效的手机号码");
				phoneInput.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.shake));
				phoneInput.requestFocus();
			}
			break;

		case R.id.tv_left:
			finish();
			break;
		default:
			break;
		}
	}
}
