package com.lanvevio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number or password as typed in groups of four digits ("1234 5678 90"), as the card
 * prints it (the screen removes the spaces before its checks); typing clears the field's error.
 */
final class CardTextWatcher implements TextWatcher {
	private final EditText input;
	private boolean grouping;

	CardTextWatcher(RechargeCardActivity activity, EditText input) {
		this.input = input;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (grouping) {
			return;
		}
		String plain = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(plain.charAt(i));
		}
		if (!grouped.toString().contentEquals(s)) {
			grouping = true;
			s.replace(0, s.length(), grouped);
			grouping = false;
		}
		input.setError(null);
	}
}
