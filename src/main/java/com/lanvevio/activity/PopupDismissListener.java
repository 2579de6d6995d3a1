package com.lanvevio.activity;

import android.widget.PopupWindow;

import com.lanvevio.R;

/** The call-log filter menu closed: its arrow points down again. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final KeypadActivity activity;

	PopupDismissListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.spinnerIcon.setImageResource(R.drawable.arrow_down_icon);
	}
}
