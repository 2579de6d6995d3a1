package com.lanvevio.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The clear icon of a ClearEditText shows only while the field has text.
 */
class ClearTextWatcher implements TextWatcher {

	private final ClearEditText editText;

	ClearTextWatcher(ClearEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.updateClearIcon();
	}
}
