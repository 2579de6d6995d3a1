package com.lanvevio.activity;

/**
 * Run a moment after the contacts screen opened or its search was closed: without search text
 * the whole list, its letters and the empty-book notice show as the contacts are now.
 */
class ContactsRefreshTask implements Runnable {
	private final ContactsActivity activity;

	ContactsRefreshTask(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.searchEdit.length() > 0) {
			return;
		}
		ContactsActivity.filterContacts(activity, "");
		activity.updateEmptyState();
		activity.letterAdapter.notifyDataSetChanged();
	}
}
