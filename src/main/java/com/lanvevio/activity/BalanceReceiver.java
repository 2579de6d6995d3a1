package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Redraws a balance screen (the account screen or the recharge tab) from the session when
 * "com.okboo.balance.update" arrives, with its refresh mark back in place of the progress; on
 * "com.okboo.balance.failed" the same, and the failure is told.
 */
final class BalanceReceiver extends BroadcastReceiver {
	private final AccountActivity account;
	private final RechargeActivity recharge;

	BalanceReceiver(AccountActivity activity) {
		account = activity;
		recharge = null;
	}

	BalanceReceiver(RechargeActivity activity) {
		account = null;
		recharge = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (account != null) {
			account.refreshView.setVisibility(View.VISIBLE);
			account.progressBar.setVisibility(View.GONE);
			AccountActivity.refreshBalance(account);
		} else {
			recharge.refreshBalance();
		}
		if ("com.okboo.balance.failed".equals(intent.getAction())) {
			(account != null ? account : recharge).showToastMessage("网络请求失败, 请重试");
		}
	}
}
