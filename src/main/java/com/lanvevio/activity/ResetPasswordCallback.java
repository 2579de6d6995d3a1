package com.lanvevio.activity;

import android.content.ContentValues;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * The password change ("change_password"): the request signs in with the old password as typed,
 * so a wrong one is refused. Changed, the session, the stored log-in and the SDK's client take the
 * new password and the screen closes.
 */
class ResetPasswordCallback implements BackgroundCallback {

	private final PasswordSetActivity activity;
	private final String oldPassword;
	private final String newPassword;

	ResetPasswordCallback(PasswordSetActivity activity, String oldPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = activity.confirmPassword;
	}

	@Override
	public Object doInBackground() {
		NetworkManager net = new NetworkManager();
		net.setAccount(LoginSession.getInstance().account, oldPassword);
		ContentValues values = new ContentValues();
		values.put("newPassword", newPassword);
		return net.request("change_password", values);
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		int code = reply == null ? -1 : reply.optInt("result", -1);
		activity.endEventTiming(String.valueOf(code));
		if (reply == null) {
			activity.showMessageDialog("提示", "网络请求失败, 请检查网络后重试");
		} else if (code == 0) {
			LoginSession session = LoginSession.getInstance();
			session.password = newPassword;
			AppUtils.getPreferences(activity).edit().putString("password", newPassword).commit();
			NetworkManager.getInstance().setAccount(session.account, newPassword);
			activity.showToastMessage(AppUtils.getMessage(reply));
			activity.finish();
		} else {
			activity.showMessageDialog("提示", code == 2 ? "原密码错误" : AppUtils.getMessage(reply));
		}
	}
}
