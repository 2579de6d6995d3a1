package com.lanvevio.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.wjt.extralib.session.LoginSession;

/**
 * The first-run guide picture: a touch puts it away (the keypad's overlay hides, the guide screen
 * FirstProAct closes) and marks the guide as seen.
 */
class FirstProTouchListener implements View.OnTouchListener {
	private final Activity activity;
	private final View guide;

	FirstProTouchListener(KeypadActivity activity, View guide) {
		this.activity = activity;
		this.guide = guide;
	}

	FirstProTouchListener(FirstProAct activity) {
		this.activity = activity;
		this.guide = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			LoginSession.getInstance().guideShown = true;
			if (guide != null) {
				guide.setVisibility(View.GONE);
			} else {
				activity.finish();
			}
		}
		return true;
	}
}
