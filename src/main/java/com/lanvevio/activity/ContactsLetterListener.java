package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.LetterChangeListener;

/**
 * The letter index of the contacts: the touched letter shows large in the middle and the list
 * jumps to the first contact under it; the letter goes away a moment after the finger lifts.
 */
class ContactsLetterListener implements LetterChangeListener {
	private final ContactsActivity activity;

	ContactsLetterListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(char letter) {
		activity.letterText.setText(String.valueOf(letter));
		activity.letterAdapter.setCurrentLetter(String.valueOf(letter));
		activity.letterLayout.setVisibility(View.VISIBLE);
		int position = activity.contactAdapter.getPositionForLetter(String.valueOf(letter));
		if (position >= 0) {
			activity.contactList.setSelection(position);
		}
	}

	@Override
	public void onTouchStateChanged(boolean pressed) {
		activity.contactsHandler.removeMessages(0);
		if (!pressed) {
			activity.contactsHandler.sendEmptyMessageDelayed(0, 800);
		}
	}
}
