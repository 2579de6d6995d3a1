package com.lanvevio.activity;

import android.view.View;

/** A tap on the recharge tab's balance: the progress shows while the balance is asked for again. */
final class BalanceClickListener implements View.OnClickListener {
	private final RechargeActivity activity;

	BalanceClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshIcon.setVisibility(View.GONE);
		activity.refreshProgress.setVisibility(View.VISIBLE);
		activity.getBoboApplication().queryBalance(0);
	}
}
