package com.lanvevio.activity;

/**
 * The SMS a screen waits for did not come in time: the wait ends and the screen goes on to the
 * log-in (onStartUp).
 */
class TimeoutTask implements Runnable {

	private final BaseRLActivity activity;

	TimeoutTask(BaseRLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissDialog();
		activity.onStartUp();
	}
}
