package com.lanvevio.activity;

import android.widget.AbsListView;

/** While the letter list beside the large letter scrolls, the letter stays; it goes a moment after. */
class ContactsScrollListener implements AbsListView.OnScrollListener {
	private final ContactsActivity activity;

	ContactsScrollListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.contactsHandler.removeMessages(0);
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.contactsHandler.sendEmptyMessageDelayed(0, 800);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
