/*
 * Takes a phone number for password recovery and starts PasswordResetTask with it. The field is
 * prefilled from UserInfo, or from the device's own number when that is null. On submit the
 * number's format is checked first, then network availability. Only then does it show progress,
 * log the event and run the task.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.lanvevio.R;
import com.lanvevio.model.UserInfo;
import com.lanvevio.util.AppUtil;
import com.lanvevio.util.PhoneUtil;
import com.lanvevio.view.NetworkDialog;

/**
 * 找回密码
 * 
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register:
			final String phone = phoneEdit.getText().toString();
			if (PhoneUtil.isValidPhone(phone)) {
				if (AppUtil.isNetworkAvailable()) {
					// The progress dialog is shown just before the task starts.
					showProgress("", "正在处理, 请稍后", true);
					logEvent("password", "find");
					new PasswordResetTask(this, phone).execute();
				} else {
					// 提示网络不可用
					NetworkDialog.showNoNetwork(this);
				}
			} else {
				showToast("请输入一个有效的手机号码");
				// Invalid input shakes the field and puts focus back on it for correction.
				phoneEdit.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.shake));
				phoneEdit.requestFocus();
			}
			break;
		case R.id.user_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_password);
		setTitleText("找回密码");
		phoneEdit = (EditText) findViewById(R.id.user_register_phone);
		findViewById(R.id.user_register).setOnClickListener(this);
		findViewById(R.id.user_cancel).setOnClickListener(this);

		// 设置默认号码
		String defPhone = UserInfo.getInstance().phoneNumber;
		if (null == defPhone) {
			defPhone = AppUtil.getLocalPhoneNumber(this);
		}
		phoneEdit.setText(defPhone);

		// Places the cursor after the prefilled text.
		phoneEdit.setSelection(phoneEdit.length());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean re = false;
		// 判断是否按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always finishes and reports the key as handled.
			finish();
			re = true;
		} else {
			re = super.onKeyDown(keyCode, event);
		}
		return re;
	}
}
