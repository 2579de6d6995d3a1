package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of MessageActivity's edit mode's delete question: the checked messages stay checked. */
class CancelDeleteMessagesListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	CancelDeleteMessagesListener(MessageActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
