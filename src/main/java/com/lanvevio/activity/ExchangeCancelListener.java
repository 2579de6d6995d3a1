/*
 * Dismisses LotteryActivity's no-draws question and does nothing else; the activity argument is
 * not stored.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of LotteryActivity's no-draws question. */
class ExchangeCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	ExchangeCancelListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
