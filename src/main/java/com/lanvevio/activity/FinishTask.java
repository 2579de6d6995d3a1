package com.lanvevio.activity;

/** Closes the calling screen (posted a moment after a refused call's notice). */
class FinishTask implements Runnable {
	private final CallingActivity activity;

	FinishTask(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
