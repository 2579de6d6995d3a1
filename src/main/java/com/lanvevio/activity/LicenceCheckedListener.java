package com.lanvevio.activity;

import android.widget.CompoundButton;

/**
 * Registration needs the terms accepted: the register button follows the terms box.
 */
class LicenceCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final RegisterActivity activity;

	LicenceCheckedListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.registerButton.setEnabled(isChecked);
	}
}
