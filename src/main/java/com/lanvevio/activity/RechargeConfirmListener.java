/*
 * Answers the short-balance question by closing it and moving to the main tabs with the recharge
 * tab selected.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Recharge" of LotteryNumActivity's short-balance question: the recharge tab opens. */
class RechargeConfirmListener implements View.OnClickListener {
	private final LotteryNumActivity activity;
	private final ConfirmDialog dialog;

	RechargeConfirmListener(LotteryNumActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Index 2 selects the recharge tab, as the class comment says.
		BaseActivity.slideActivity(activity, "MainTabActivity", 2);
	}
}
