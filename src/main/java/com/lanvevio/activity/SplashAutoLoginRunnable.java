package com.lanvevio.activity;

/**
 * Logs in by itself with the stored account; without a stored password (logged out) the splash
 * goes to the log-in.
 */
class SplashAutoLoginRunnable implements Runnable {

	private final SplashActivity activity;
	private final String username;
	private final String password;

	SplashAutoLoginRunnable(SplashActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		if (username == null || password == null || password.length() == 0) {
			activity.onStartUp();
		} else {
			activity.startLogin(username, password, "splash");
		}
	}
}
