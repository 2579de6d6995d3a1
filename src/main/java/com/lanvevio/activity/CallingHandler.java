package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The calling screen's timer: message 1 comes when the wait for the call-back call is over. */
class CallingHandler extends Handler {
	private final CallingActivity activity;

	CallingHandler(CallingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.finish();
		}
	}
}
