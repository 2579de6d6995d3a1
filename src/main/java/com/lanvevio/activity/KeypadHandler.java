package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The keypad's messages: 2 when the number field's text changed (DigitsEditText), 3 to read the
 * call log again and show it under the chosen filter (sent a while after start, and by
 * StateReceiver when the call log, the contacts or the number table changed).
 */
class KeypadHandler extends Handler {
	private final KeypadActivity activity;

	KeypadHandler(KeypadActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.onNumberChanged();
			break;
		case 3:
			activity.loadCallLogs();
			activity.filterCallLogs(activity.callFilter);
			activity.refreshCallLogHint();
			break;
		default:
			break;
		}
	}
}
