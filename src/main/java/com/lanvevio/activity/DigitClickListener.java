package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.util.AppUtils;

/** A key of the dial pad: its digit (the button's tag is its index in keyLabels) goes after the number. */
class DigitClickListener implements View.OnClickListener {
	private final KeypadActivity activity;

	DigitClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String number = activity.phoneNumberEdit.getText().toString().replaceAll(" ", "");
		number += KeypadActivity.keyLabels[(Integer) v.getTag()];
		activity.phoneNumberEdit.setText(AppUtils.formatNumber(number));
	}
}
