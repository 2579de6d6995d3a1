package com.lanvevio.activity;

import android.content.ContentValues;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * The registration ("register" with the phone, its SMS code and the password). The new account
 * logs in at once (onLoginStatus); a phone that has an account gets the notice to log in
 * (onShutDown); any other refusal is shown (onMessage).
 */
class RegisterRequest implements BackgroundCallback {

	private final RegisterActivity activity;
	private final String phone;
	private final long timestamp;
	private final String password;
	private final String code;
	private final NetworkManager net;

	RegisterRequest(RegisterActivity activity, String phone, long timestamp, String password, String code,
			NetworkManager net) {
		this.activity = activity;
		this.phone = phone;
		this.timestamp = timestamp;
		this.password = password;
		this.code = code;
		this.net = net;
	}

	@Override
	public Object doInBackground() {
		ContentValues values = new ContentValues();
		values.put("phone", phone);
		values.put("code", code);
		values.put("password", password);
		values.put("timestamp", String.valueOf(timestamp));
		return net.request("register", values);
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		int code = reply == null ? -1 : reply.optInt("result", -1);
		activity.endEventTiming(String.valueOf(code));
		if (reply == null) {
			activity.onMessage("网络请求失败, 请检查网络后重试");
		} else if (code == 0) {
			LoginSession.getInstance().update(reply.optJSONObject("account"));
			activity.onLoginStatus(LoginSession.getInstance().account, password, "regist");
		} else if (code == 1) {
			activity.dismissDialog();
			activity.onShutDown();
		} else {
			activity.onMessage(AppUtils.getMessage(reply));
		}
	}
}
