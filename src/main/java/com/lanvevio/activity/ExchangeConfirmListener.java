/*
 * Accepts the no-draws offer: the question closes and LotteryNumActivity opens for a result, told
 * how many draws are left.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Exchange" of LotteryActivity's no-draws question: LotteryNumActivity buys draws with the balance. */
class ExchangeConfirmListener implements View.OnClickListener {
	private final LotteryActivity activity;
	private final ConfirmDialog dialog;

	ExchangeConfirmListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, LotteryNumActivity.class);
		intent.putExtra("leftCount", activity.leftCount);
		// It is started for a result with request code 0, so LotteryActivity can receive what the
		// exchange returns.
		activity.startActivityForResult(intent, 0);
	}
}
