package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts a second off the code button's countdown and shows it (at 0 the button is free again).
 */
class CountdownHandler extends Handler {

	private final RegisterActivity activity;

	CountdownHandler(RegisterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.secondsLeft > 0) {
			activity.secondsLeft--;
		}
		RegisterActivity.updateVerifyButton(activity);
	}
}
