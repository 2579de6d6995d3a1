/*
 * Filters the contacts list again on each edit of the search text, but only when the trimmed
 * keyword differs from lastKeyword, which it shares with the activity.
 */
package com.lanvevio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The contacts' search field: each change of the text filters the list again (empty: the whole list). */
class ContactsSearchWatcher implements TextWatcher {
	private final ContactsActivity activity;

	ContactsSearchWatcher(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		// This uses the untrimmed length, so a field holding only spaces still shows the clear
		// button while the keyword is empty.
		activity.clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		// Adding or removing a trailing space trims to the same keyword, so no filtering runs.
		if (!keyword.equals(activity.lastKeyword)) {
			activity.lastKeyword = keyword;
			ContactsActivity.filterContacts(activity, keyword);
			if (keyword.length() == 0) {
				activity.updateEmptyState();
			}
		}
	}
}
