/*
 * Builds a regex from the typed keys, collects matching contacts plus unnamed call-log numbers,
 * and switches the keypad screen between its call-log and search layouts.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.util.AppUtils;
import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.model.CallLogItem;
import com.wjt.lib.model.ContactEntry;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;
import com.wjt.lib.util.InputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The keypad's T9 search: each typed key stands for its digit and letters (keyLetters), and the
 * contacts whose pinyin, initials, name or numbers hold that sequence are listed, with the numbers
 * of the call log that no contact has. An empty keyword shows the call log again; no match offers
 * the typed number with its place.
 */
class ContactFilterTask implements Runnable {
	private final KeypadActivity activity;
	private final String keyword;

	ContactFilterTask(KeypadActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// An empty keyword undoes the search layout and brings back the call log.
		if (keyword.length() == 0) {
			activity.contactListView.setVisibility(View.GONE);
			activity.totalLayout.setVisibility(View.GONE);
			activity.newNumberLayout.setVisibility(View.GONE);
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.callListView.setVisibility(View.VISIBLE);
			activity.refreshCallLogHint();
			return;
		}
		List<String> labels = Arrays.asList(KeypadActivity.keyLabels);
		StringBuilder keys = new StringBuilder();
		for (char c : keyword.toCharArray()) {
			// A character found in keyLabels adds its letter group as a regex fragment; any other
			// is quoted so it matches only itself.
			int index = labels.indexOf(String.valueOf(c));
			keys.append(index >= 0 ? KeypadActivity.keyLetters[index] : Pattern.quote(String.valueOf(c)));
		}
		Pattern keyPattern = Pattern.compile(keys.toString());
		// This second pattern matches the typed text literally, beside the key pattern.
		Pattern extraPattern = Pattern.compile(Pattern.quote(keyword));
		List<ContactEntry> matches = new ArrayList<ContactEntry>();
		for (ServiceContact contact : NumberUtils.getInstance().getContacts()) {
			if (KeypadActivity.matchContact(contact, keyPattern, extraPattern)) {
				matches.add(contact);
			}
		}
		for (CallLogItem item : activity.callLogs) {
			Matcher matcher = keyPattern.matcher(item.getNumber());
			// Only numbers without a name are added, since named ones already come from the
			// contacts; find() accepts a match anywhere in the number.
			if (item.name == null && matcher.find()) {
				ContactEntry entry = new ContactEntry();
				entry.numbers.add(new PhoneNumberInfo(item.getNumber(), 0, 0));
				entry.matchedNumber = item.getNumber();
				// The matched part of the number is kept with the entry.
				entry.numberMatch = matcher.group();
				matches.add(entry);
			}
		}
		activity.contactAdapter.setContacts(matches);
		activity.titleLayout.setVisibility(View.GONE);
		activity.callListView.setVisibility(View.GONE);
		activity.proCallLogText.setVisibility(View.GONE);
		activity.totalLayout.setVisibility(View.VISIBLE);
		activity.totalText.setText("找到" + matches.size() + "个匹配的号码");
		// Exactly one of the result list and the new-number offer shows, chosen by whether
		// anything matched.
		activity.contactListView.setVisibility(matches.isEmpty() ? View.GONE : View.VISIBLE);
		activity.newNumberLayout.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
		activity.newNumberText.setText(AppUtils.formatNumber(keyword));
		activity.newAreaText.setText(InputValidator.getLocation(keyword));
	}
}
