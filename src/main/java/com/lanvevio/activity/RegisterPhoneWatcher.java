package com.lanvevio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvevio.util.AppUtils;

/**
 * Keeps RegisterActivity.phone (the number the code request and the registration check) equal to
 * the typed number.
 */
class RegisterPhoneWatcher implements TextWatcher {

	private final RegisterActivity activity;

	RegisterPhoneWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phone = AppUtils.formatPhone(s.toString());
	}
}
