package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the text of an incoming SMS (SmsReceiver, SmsObserver) to BaseRLActivity.handleSms.
 */
class MessageHandler extends Handler {

	private final BaseRLActivity activity;

	MessageHandler(BaseRLActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			activity.handleSms((String) msg.obj);
		}
	}
}
