package com.lanvevio.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lanvevio.util.AppUtils;

/** Touching the search field brings up the keyboard; touching the list puts it away. */
class ContactsTouchListener implements View.OnTouchListener {
	private final ContactsActivity activity;

	ContactsTouchListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v == activity.searchEdit) {
			activity.onClick(v);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && v == activity.contactList) {
			AppUtils.hideKeyboard(activity.searchEdit);
		}
		return false;
	}
}
