package com.lanvevio.activity;

/**
 * Runs on its own thread once the market opened for a rating: it waits, a second per look, while
 * another app is on top, and when the user comes back from it asks the call service for the
 * rating reward (on the UI thread).
 */
final class CommentRewardRunnable implements Runnable {
	private final UserCenterActivity activity;

	CommentRewardRunnable(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.awaitingComment = true;
		boolean away = false;
		// onActivityResult (back from the market) and onDestroy clear awaitingComment
		while (activity.awaitingComment
				&& !activity.getPackageName().equals(activity.getTopPackageName())) {
			away = true;
		}
		activity.awaitingComment = false;
		if (away && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.startRequestTask();
				}
			});
		}
	}
}
