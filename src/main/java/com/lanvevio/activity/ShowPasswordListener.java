/*
 * Switches the three password fields of PasswordSetActivity between shown and masked text on each
 * check change.
 */
package com.lanvevio.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * "显示密码" on the password change: the old, new and repeated passwords show as typed or hidden.
 */
class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {

	private final PasswordSetActivity activity;

	ShowPasswordListener(PasswordSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// HideReturnsTransformationMethod shows the characters as typed;
		// PasswordTransformationMethod masks them.
		TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance();
		EditText[] inputs = { activity.passwordInput, activity.newPasswordInput, activity.confirmPasswordInput };
		for (EditText input : inputs) {
			input.setTransformationMethod(method);
			// Puts the caret back after the last character of each field.
			input.setSelection(input.length());
		}
	}
}
