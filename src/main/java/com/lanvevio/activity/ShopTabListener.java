package com.lanvevio.activity;

import android.view.View;

/** The page title "流量充值" of the recharge tab: its mobile-data page (1). */
final class ShopTabListener implements View.OnClickListener {
	private final RechargeActivity activity;

	ShopTabListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
