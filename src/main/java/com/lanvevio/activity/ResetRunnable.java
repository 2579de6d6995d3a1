package com.lanvevio.activity;

/** The wheel stopped: LotteryActivity takes draws again and shows the draw's message. */
class ResetRunnable implements Runnable {
	private final LotteryActivity activity;

	ResetRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.drawResult = activity.lastResult;
		LotteryActivity.stopDrawing(activity);
		LotteryActivity.showDialogFor(activity, 0);
	}
}
