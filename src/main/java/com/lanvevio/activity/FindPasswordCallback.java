package com.lanvevio.activity;

import android.content.ContentValues;

import com.lanvevio.util.AppUtils;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * The forgotten password ("find_password" with the phone): the call service sends the account and
 * its password to the phone by SMS; the screen then closes, or says why it could not.
 */
class FindPasswordCallback implements BackgroundCallback {

	private final PasswordFindActivity activity;
	private final String phone;

	FindPasswordCallback(PasswordFindActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public Object doInBackground() {
		ContentValues values = new ContentValues();
		values.put("phone", phone);
		return new NetworkManager().request("find_password", values);
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		int code = reply == null ? -1 : reply.optInt("result", -1);
		activity.endEventTiming(String.valueOf(code));
		activity.dismissDialog();
		if (reply == null) {
			activity.showMessageDialog("提示", "网络请求失败, 请检查网络后重试");
		} else if (code == 0) {
			activity.showToastMessage(AppUtils.getMessage(reply));
			activity.finish();
		} else {
			activity.showMessageDialog("提示", AppUtils.getMessage(reply));
		}
	}
}
