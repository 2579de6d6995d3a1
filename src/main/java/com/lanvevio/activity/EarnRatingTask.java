package com.lanvevio.activity;

/**
 * Runs on its own thread once the market opened for a rating: it counts the seconds another app is
 * on top (getTopPackageName looks once a second); when the user comes back after some, the call
 * service is asked for the rating reward (EarnTaskCallback, on the UI thread).
 */
class EarnRatingTask implements Runnable {
	private final EarnActivity activity;

	EarnRatingTask(EarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ratingPending = true;
		activity.pendingCount = 0;
		// onActivityResult (back from the market) and onDestroy clear ratingPending
		while (activity.ratingPending && !activity.getPackageName().equals(activity.getTopPackageName())) {
			activity.pendingCount++;
		}
		activity.ratingPending = false;
		if (activity.pendingCount > 0 && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EarnActivity.startBackgroundTask(activity);
				}
			});
		}
	}
}
