package com.lanvevio.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/** Scrolling the call log or the search results hides the dial pad (the touch goes on to the list). */
class ListTouchListener implements View.OnTouchListener {
	private final KeypadActivity activity;

	ListTouchListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && activity.dialpadView.getVisibility() == View.VISIBLE) {
			Intent intent = new Intent("com.okboo.keypad.state");
			intent.putExtra("state", false);
			activity.sendBroadcast(intent);
		}
		return false;
	}
}
