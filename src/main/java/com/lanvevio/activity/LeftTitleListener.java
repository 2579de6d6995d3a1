package com.lanvevio.activity;

import android.view.View;

/** The recharge tab's title button "说明": the recharge explanation. */
class LeftTitleListener implements View.OnClickListener {
	private final RechargeActivity activity;

	LeftTitleListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityOf(RechargeExplainAct.class);
	}
}
