/*
 * Closes the short-balance question and leaves the screen as it was.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of LotteryNumActivity's short-balance question. */
class RechargeCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	RechargeCancelListener(LotteryNumActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog goes; nothing else changes.
		dialog.dismiss();
	}
}
