package com.lanvevio.activity;

import java.util.TimerTask;

/**
 * One second of the code button's countdown: the screen's CountdownHandler counts it on the UI
 * thread.
 */
class CountdownTimerTask extends TimerTask {

	private final RegisterActivity activity;

	CountdownTimerTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownHandler.sendEmptyMessage(0);
	}
}
