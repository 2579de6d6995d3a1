package com.lanvevio.activity;

import android.view.View;

/** The page title "话费充值" of the recharge tab: its packages page (0). */
final class RechargeTabListener implements View.OnClickListener {
	private final RechargeActivity activity;

	RechargeTabListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}
}
