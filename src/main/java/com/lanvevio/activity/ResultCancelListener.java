/*
 * Closes LotteryActivity's draw message without sharing; the drawn result stays as it was.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "OK" of LotteryActivity's draw message. */
class ResultCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	ResultCancelListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissal is all; no share screen opens.
		dialog.dismiss();
	}
}
