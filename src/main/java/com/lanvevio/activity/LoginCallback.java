package com.lanvevio.activity;

import android.content.ContentValues;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * The log-in of BaseRLActivity.startLogin ("login" with the account, its number or phone, and the
 * password). Signed in, the session takes the account summary and the screen finishes the log-in
 * (a log-in right after a registration is the account's first); otherwise the screen is told why.
 */
class LoginCallback implements BackgroundCallback {

	private final BaseRLActivity activity;
	private final NetworkManager net;
	private final String account;
	private final String password;

	LoginCallback(BaseRLActivity activity, NetworkManager net, String account, String password) {
		this.activity = activity;
		this.net = net;
		this.account = account;
		this.password = password;
	}

	@Override
	public Object doInBackground() {
		net.setAccount(account, password);
		return net.request("login", new ContentValues());
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		int code = reply == null ? -1 : reply.optInt("result", -1);
		activity.endEventTiming(String.valueOf(code));
		if (code != 0) {
			activity.attemptCount++;
			activity.onNotice(reply == null ? "网络请求失败, 请检查网络后重试" : AppUtils.getMessage(reply));
			return;
		}
		LoginSession session = LoginSession.getInstance();
		session.update(reply.optJSONObject("account"));
		activity.dismissDialog();
		activity.finishLogin(session.account, session.phone, password,
				activity instanceof RegisterActivity ? "1" : "0", null);
	}
}
