package com.lanvevio.activity;

/** The title button "说明" set again when the recharge tab comes back to its packages page. */
final class RechargeLeftTitleListener extends LeftTitleListener {
	RechargeLeftTitleListener(RechargeActivity activity) {
		super(activity);
	}
}
