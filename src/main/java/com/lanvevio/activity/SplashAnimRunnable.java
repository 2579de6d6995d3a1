/*
 * Shows the splash lines one per run, fading each in over 250 ms and posting itself again 300 ms
 * later until every line is visible; activity.guideStep is the shared index into views.
 */
package com.lanvevio.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * The splash's lines fade in one after another (guideStep counts the lines shown).
 */
class SplashAnimRunnable implements Runnable {

	private final SplashActivity activity;
	private final TextView[] views;

	SplashAnimRunnable(SplashActivity activity, TextView[] views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void run() {
		// Ends the chain once all lines are shown.
		if (activity.guideStep >= views.length) {
			return;
		}
		TextView view = views[activity.guideStep++];
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(250L);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(fadeIn);
		activity.splashHandler.postDelayed(this, 300L);
	}
}
