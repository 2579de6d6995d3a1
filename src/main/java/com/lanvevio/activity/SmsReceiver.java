package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * An SMS that arrives while a log-in or registration screen is open: its text goes to the
 * screen's MessageHandler.
 */
class SmsReceiver extends BroadcastReceiver {

	private final BaseRLActivity activity;

	SmsReceiver(BaseRLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder text = new StringBuilder();
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		for (int i = 0; messages != null && i < messages.length; i++) {
			if (messages[i] != null) {
				text.append(messages[i].getMessageBody());
			}
		}
		activity.messageHandler.obtainMessage(0, text.toString()).sendToTarget();
	}
}
