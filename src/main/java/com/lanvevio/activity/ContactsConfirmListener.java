package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "OK" of the invite mode's notice: it closes. */
class ContactsConfirmListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	ContactsConfirmListener(ContactsActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
