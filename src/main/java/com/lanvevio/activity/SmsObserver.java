package com.lanvevio.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the phone's SMS store: the newest message of the inbox goes to the handler (phones
 * that hand SMS to the store before any broadcast).
 */
class SmsObserver extends ContentObserver {

	static final Uri SMS_URI = Uri.parse("content://sms/");

	private final BaseRLActivity activity;
	private final Handler handler;

	SmsObserver(BaseRLActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				handler.obtainMessage(0, cursor.getString(0)).sendToTarget();
			}
		} catch (Exception e) {
			// no SMS store, or no permission to read it
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
