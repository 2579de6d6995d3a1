/*
 * Tapping the back link finishes LotteryRuleAct, which closes the rules screen.
 */
package com.lanvevio.activity;

import android.view.View;

/** The back link of LotteryRuleAct. */
class LotteryRuleBackListener implements View.OnClickListener {
	private final LotteryRuleAct activity;

	LotteryRuleBackListener(LotteryRuleAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
