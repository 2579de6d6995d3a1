package com.lanvevio.activity;

import android.view.View;

import com.wjt.lib.model.ServiceContact;

import java.util.regex.Pattern;

/**
 * The contacts' search: the contacts whose name, pinyin, initials or numbers hold the keyword
 * (letters in either case), with the count and the offers to make the text a new contact or add
 * it to one; the letter index hides meanwhile.
 */
class ContactsFilterTask implements Runnable {
	private final ContactsActivity activity;
	private final String pattern;
	private final String keyword;

	ContactsFilterTask(ContactsActivity activity, String pattern, String keyword) {
		this.activity = activity;
		this.pattern = pattern;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		Pattern keyPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		activity.tempList.clear();
		for (Object contact : activity.contacts) {
			if (KeypadActivity.matchContact((ServiceContact) contact, keyPattern, keyPattern)) {
				activity.tempList.add(contact);
			}
		}
		activity.lastFilter = keyword;
		activity.contactAdapter.setSearchKey(keyword);
		activity.contactAdapter.setContacts(activity.tempList);
		activity.totalText.setText("找到" + activity.tempList.size() + "位联系人");
		activity.contactTotalLayout.setVisibility(View.VISIBLE);
		activity.newContactFilter.setVisibility(View.VISIBLE);
		activity.editContactFilter.setVisibility(View.VISIBLE);
		activity.letterIndexView.setVisibility(View.GONE);
		activity.contactList.setVisibility(View.VISIBLE);
	}
}
