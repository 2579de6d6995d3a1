package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wjt.extralib.api.BalanceManager;

/**
 * EarnActivity's receiver: the message centre's counts changed (the badges follow), or the offers
 * wall gave an award (the balance is asked for again).
 */
class EarnNoticeReceiver extends BroadcastReceiver {
	private final EarnActivity activity;

	EarnNoticeReceiver(EarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.bobo.notice.center".equals(intent.getAction())) {
			activity.refreshBadges();
		} else if ("com.wjt.adskd.award".equals(intent.getAction())) {
			BalanceManager.refreshBalance(null);
		}
	}
}
