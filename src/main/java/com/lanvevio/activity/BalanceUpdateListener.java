package com.lanvevio.activity;

import android.text.TextUtils;

import com.wjt.extralib.api.BalanceCallback;

/** The answer of the "me" tab's balance query: the account is drawn again, or the failure told. */
final class BalanceUpdateListener implements BalanceCallback {
	private final UserCenterActivity activity;

	BalanceUpdateListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBalanceUpdated() {
		if (!activity.isFinishing()) {
			activity.refreshUserInfo();
		}
	}

	@Override
	public void onBalanceFailed(String message) {
		if (!activity.isFinishing() && !TextUtils.isEmpty(message)) {
			activity.showToastMessage(message);
		}
	}
}
