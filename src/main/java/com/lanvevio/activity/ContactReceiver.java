/*
 * Reloads the contact list on a broadcast and redraws the screen in its current mode, keeping any
 * search applied.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wjt.lib.contact.NumberUtils;

/** The contacts or the number table changed: the list shows them as they are now. */
class ContactReceiver extends BroadcastReceiver {
	private final ContactsActivity activity;

	ContactReceiver(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.contacts = NumberUtils.getInstance().getContacts();
		// Invite mode only redraws the adapter; the normal list runs the last keyword's filter
		// again so the search survives the reload.
		if (activity.recommendMode) {
			activity.contactAdapter.notifyDataSetChanged();
		} else {
			ContactsActivity.filterContacts(activity, activity.lastKeyword);
			// The empty-state view is only updated when no search is active.
			if (activity.lastKeyword.length() == 0) {
				activity.updateEmptyState();
			}
		}
		activity.letterAdapter.notifyDataSetChanged();
	}
}
