package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.wjt.phone.offhook": the user answered the call service's call-back call; the wait is over. */
class OffhookReceiver extends BroadcastReceiver {
	private final CallingActivity activity;

	OffhookReceiver(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.endEventTiming("answered");
		activity.finish();
	}
}
