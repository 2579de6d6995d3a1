package com.lanvevio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The calling screen's waiting animation: every 500 ms the picture takes its next frame and one
 * more of the dots between caller and callee lights up, until the screen closes.
 */
class AnimationTask implements Runnable {
	private final CallingActivity activity;
	private final TextView[] dots;
	private final ImageView image;
	private final int[] frames;

	AnimationTask(CallingActivity activity, TextView[] dots, ImageView image, int[] frames) {
		this.activity = activity;
		this.dots = dots;
		this.image = image;
		this.frames = frames;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		int tick = activity.tickCount++;
		image.setImageResource(frames[tick % frames.length]);
		for (int i = 0; i < dots.length; i++) {
			dots[i].setVisibility(i <= tick % dots.length ? View.VISIBLE : View.INVISIBLE);
		}
		activity.handler.postDelayed(this, 500);
	}
}
