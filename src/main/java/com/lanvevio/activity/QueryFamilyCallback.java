/*
 * Requests the account's family-number state in the background. On the result it closes the
 * progress dialog, then either shows a toast or passes the reply to
 * FamilyPhoneActivity.showFamilyInfo.
 */
package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The family-number state of the account ("family_query"), shown by FamilyPhoneActivity.showFamilyInfo. */
public final class QueryFamilyCallback implements BackgroundCallback {
	private final FamilyPhoneActivity activity;

	public QueryFamilyCallback(FamilyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		return NetworkManager.getInstance().request("family_query", new ContentValues());
	}

	@Override
	public void onResult(Object result) {
		activity.dismissDialog();
		JSONObject reply = (JSONObject) result;
		// A null reply gets the network-failure toast, and a non-zero result shows the service's
		// msg.
		if (reply == null) {
			activity.showToastMessage("网络请求失败, 请重试");
		} else if (reply.optInt("result", -1) != 0) {
			activity.showToastMessage(reply.optString("msg"));
		} else {
			try {
				FamilyPhoneActivity.showFamilyInfo(activity, reply);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
