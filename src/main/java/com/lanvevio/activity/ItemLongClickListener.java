package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.R;

/**
 * A long press on a call-log row shows its delete button in place of the call time; the keypad
 * puts the time back when the next touch lands elsewhere (pendingView, previousView).
 */
class ItemLongClickListener implements View.OnLongClickListener {
	private final KeypadActivity activity;

	ItemLongClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		View time = v.findViewById(R.id.tvTime);
		View delete = v.findViewById(R.id.btnDelete);
		time.setVisibility(View.GONE);
		delete.setVisibility(View.VISIBLE);
		activity.previousView = time;
		activity.pendingView = delete;
		return true;
	}
}
