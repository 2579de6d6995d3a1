package com.lanvevio.activity;

import android.content.Intent;

import com.lanvevio.util.AppUtils;

/**
 * The splash's way to a sign-in: the first start shows the guide pages once (they lead to the
 * registration), a later start without a stored log-in or with another SIM goes to the log-in.
 */
class SplashGoLoginRunnable implements Runnable {

	private final SplashActivity activity;

	SplashGoLoginRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AppUtils.getPreferences(activity).getBoolean("needGuides", true)) {
			AppUtils.getPreferences(activity).edit().putBoolean("needGuides", false).commit();
			activity.finish();
			activity.startActivity(new Intent(activity, GuidesActivity.class));
		} else {
			activity.onStartUp();
		}
	}
}
