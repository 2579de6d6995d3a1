package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wjt.extralib.api.BalanceManager;

/**
 * The "me" tab's receiver: new center notices update the badge counts, a balance update redraws
 * the account, and an offers-wall award asks the call service for the new balance.
 */
final class UserCenterReceiver extends BroadcastReceiver {
	private final UserCenterActivity activity;

	UserCenterReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.bobo.notice.center".equals(action)) {
			activity.hasTabsAtBottom();
		} else if ("com.okboo.balance.update".equals(action)) {
			activity.refreshUserInfo();
		} else if ("com.wjt.adskd.award".equals(action)) {
			BalanceManager.refreshBalance(new BalanceUpdateListener(activity));
		}
	}
}
