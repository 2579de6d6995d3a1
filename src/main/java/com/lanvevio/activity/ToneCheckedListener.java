package com.lanvevio.activity;

import android.widget.CompoundButton;

import com.lanvevio.util.AppUtils;

/**
 * The key tone switch of the account settings, kept as "tone".
 */
class ToneCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final SetAccountActivity activity;

	ToneCheckedListener(SetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppUtils.getPreferences(activity).edit().putBoolean("tone", isChecked).commit();
	}
}
