package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Retry" of LotteryActivity's retry question: the lottery is queried again. */
class RetryConfirmListener implements View.OnClickListener {
	private final LotteryActivity activity;
	private final ConfirmDialog dialog;

	RetryConfirmListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.queryLotteryInfo();
	}
}
