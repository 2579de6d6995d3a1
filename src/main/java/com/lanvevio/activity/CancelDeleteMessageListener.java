/*
 * Closes the confirmation dialog on cancel; only the dialog is held, so the long-pressed message
 * and the list stay untouched.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of MessageActivity's long-press question: the message stays. */
class CancelDeleteMessageListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	CancelDeleteMessageListener(MessageActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
