/*
 * Change-password form. On submit, the old password, the new password and the confirmation are
 * checked in that order. At the first failure, that field shakes with its message and the check
 * stops. Only when every check passes is a ResetPasswordCallback built with the old password and
 * run in a BackgroundTask. The new and confirmed passwords are kept in fields rather than passed
 * to the callback. A link opens PasswordFindActivity, and a checkbox gets a ShowPasswordListener.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevio.R;
import com.wjt.lib.BackgroundTask;

public class PasswordSetActivity extends BaseActivity implements
		View.OnClickListener {
	EditText passwordInput;
	EditText newPasswordInput;
	/**
	 * Both start empty and are overwritten on each submit that reaches their check.
	 */
	String confirmPassword = "";
	private String newPassword = "";
	EditText confirmPasswordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_passwordset);
		setTitleResource(R.string.pwdsettitle);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		((TextView) findViewById(R.id.user_forget_passsword))
				.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.et_password);
		newPasswordInput = (EditText) findViewById(R.id.et_passwordnew);
		confirmPasswordInput = (EditText) findViewById(R.id.et_passwordsure);
		((CheckBox) findViewById(R.id.cb_showpwd))
				.setOnCheckedChangeListener(new ShowPasswordListener(this));
		findViewById(R.id.btn_passwordset).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			this.finish();
			break;
		case R.id.user_forget_passsword: {
			startActivityOf(PasswordFindActivity.class);
			break;
		}
		case R.id.btn_passwordset: {

			// 旧密码
			String oldPassword = passwordInput.getText().toString();
			if (oldPassword.length() == 0) {
				this.shakeView(passwordInput, R.string.pwdset11);
				break;
			}

			// 新密码
			newPassword = newPasswordInput.getText().toString();
			// The new password needs at least 6 characters, and an empty one gets its own message.
			// Example: length 0 shows pwdset33, length 4 shows pwdlengthpro, and length 6 passes.
			if (newPassword.length() < 6) {
				this.shakeView(newPasswordInput,
						newPassword.length() == 0 ? R.string.pwdset33
								: R.string.pwdlengthpro);
				break;
			}

			// 确认新密码
			confirmPassword = confirmPasswordInput.getText().toString();
			if (confirmPassword.length() == 0) {
				this.shakeView(confirmPasswordInput, R.string.pwdset66);
				break;
			}

			// The comparison is exact. The old password is never compared with the new one, so
			// reusing it passes these checks.
			if (!confirmPassword.equals(newPassword)) {
				this.shakeView(confirmPasswordInput, R.string.pwdsetsurepro);
				break;
			}
			startEventTiming("password", "reset");
			final ResetPasswordCallback callback = new ResetPasswordCallback(
					this, oldPassword);
			new BackgroundTask(this, callback).start();

			break;
		}
		default:
			break;
		}
	}
}
