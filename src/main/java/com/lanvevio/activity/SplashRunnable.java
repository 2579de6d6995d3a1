package com.lanvevio.activity;

/**
 * Leaves the splash for the log-in.
 */
class SplashRunnable implements Runnable {

	private final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onStartUp();
	}
}
