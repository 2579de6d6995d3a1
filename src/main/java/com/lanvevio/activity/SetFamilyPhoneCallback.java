/*
 * Sends the family number in a background call, then closes the progress dialog, shows the bound
 * state when the service accepts, and toasts the service's message either way.
 */
package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the family number ("family_bind", phone). The call service answers the new state, which
 * shows, or refuses the number and says why.
 */
public final class SetFamilyPhoneCallback implements BackgroundCallback {
	private final FamilyPhoneActivity activity;
	private final String phone;

	public SetFamilyPhoneCallback(FamilyPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public Object doInBackground() {
		ContentValues fields = new ContentValues();
		fields.put("phone", phone);
		return NetworkManager.getInstance().request("family_bind", fields);
	}

	@Override
	public void onResult(Object result) {
		// The progress goes first, whatever the answer.
		activity.dismissDialog();
		JSONObject reply = (JSONObject) result;
		// A null reply means no answer came back.
		if (reply == null) {
			activity.showToastMessage("网络请求失败, 请重试");
			return;
		}
		if (reply.optInt("result", -1) == 0) {
			try {
				FamilyPhoneActivity.showFamilyInfo(activity, reply);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on success and refusal alike, so both show the service's msg.
		activity.showToastMessage(reply.optString("msg"));
	}
}
