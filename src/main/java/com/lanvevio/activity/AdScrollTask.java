package com.lanvevio.activity;

/**
 * Turns the banner to its next picture every 3 seconds and marks that picture's dot.
 */
class AdScrollTask implements Runnable {

	private final AdsActivity activity;

	AdScrollTask(AdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adImages == null || activity.adImages.length < 2) {
			return;
		}
		activity.adFlipper.showNext();
		activity.currentIndex = (activity.currentIndex + 1) % activity.adImages.length;
		for (int i = 0; i < activity.dotImages.length; i++) {
			activity.dotImages[i].setSelected(i == activity.currentIndex);
		}
		activity.handler.postDelayed(this, 3000L);
	}
}
