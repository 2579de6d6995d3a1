package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The contacts screen's message 0: the letter shown while the index was touched goes away. */
class ContactsHandler extends Handler {
	private final ContactsActivity activity;

	ContactsHandler(ContactsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.letterLayout.setVisibility(View.GONE);
		}
	}
}
