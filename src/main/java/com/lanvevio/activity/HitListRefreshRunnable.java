/*
 * Rotates LotteryActivity's win records by one step, shows them as the hit list and reposts
 * itself, so the list keeps cycling.
 */
package com.lanvevio.activity;

import org.json.JSONArray;

/** Turns LotteryActivity's hit list by one entry (the first goes last) every 3 seconds. */
class HitListRefreshRunnable implements Runnable {
	private final LotteryActivity activity;

	HitListRefreshRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONArray records = activity.winRecords;
		// With fewer than two entries there is nothing to rotate, and returning without reposting
		// ends the cycle.
		if (records == null || records.length() < 2) {
			return;
		}
		JSONArray turned = new JSONArray();
		// With i running from 1 to n and taking i % n, [a,b,c] becomes [b,c,a].
		for (int i = 1; i <= records.length(); i++) {
			turned.put(records.opt(i % records.length()));
		}
		activity.winRecords = turned;
		activity.hitText = LotteryActivity.formatRecords(turned);
		activity.hitListText.setText(activity.hitText);
		activity.uiHandler.postDelayed(this, 3000);
	}
}
