package com.lanvevio.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * Renews caller-ID display for 30 days ("display_renew"); the call service takes the 8 yuan from
 * the balance. The new validity shows, and the balance screens hear of the new balance.
 */
final class DisplayRenewTask extends AsyncTask<String, Void, JSONObject> {
	private final DisplayActivity activity;

	DisplayRenewTask(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return NetworkManager.getInstance().request("display_renew", new ContentValues());
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissDialog();
		if (reply == null) {
			activity.showToastMessage("网络请求失败, 请重试");
			return;
		}
		if (reply.optInt("result", -1) == 0) {
			LoginSession.getInstance().update(reply.optJSONObject("account"));
			activity.hasTabsAtBottom();
			activity.sendBroadcast(new Intent("com.okboo.balance.update"));
		}
		activity.showToastMessage(reply.optString("msg"));
	}
}
