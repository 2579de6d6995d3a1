package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of LotteryActivity's retry question (the lottery's query failed). */
class RetryCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	RetryCancelListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
