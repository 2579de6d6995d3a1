package com.lanvevio.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * "显示密码" on the log-in: the password shows as typed or hidden; the cursor stays at its end.
 */
class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final LoginActivity activity;

	PasswordToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.passwordInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		activity.passwordInput.setSelection(activity.passwordInput.length());
	}
}
