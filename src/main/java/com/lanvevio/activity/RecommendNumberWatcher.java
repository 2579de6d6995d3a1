package com.lanvevio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvevio.view.ToastHelper;
import com.wjt.extralib.util.PhoneUtils;

/**
 * The invite screen's number field: once 11 digits are typed, a mobile number becomes a recipient
 * (a button) and the field empties for the next one; other numbers are refused.
 */
class RecommendNumberWatcher implements TextWatcher {
	private final RecommendActivity activity;

	RecommendNumberWatcher(RecommendActivity activity) {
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
		String number = s.toString().replaceAll("\\D", "");
		if (number.length() < 11) {
			return;
		}
		if (!PhoneUtils.isValidPhone(number)) {
			ToastHelper.show(activity, "请输入正确的手机号码");
			return;
		}
		if (!activity.pendingPhones.contains(number)) {
			activity.pendingPhones.add(number);
		}
		s.clear();
		activity.refreshButtons();
	}
}
