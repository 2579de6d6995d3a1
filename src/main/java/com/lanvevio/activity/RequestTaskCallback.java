package com.lanvevio.activity;

import android.content.ContentValues;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.RequestCallback;

import org.json.JSONObject;

/**
 * The rating reward of the "me" tab ("comment_reward"): the call service gives it once per
 * account; the account it was given to is kept (EARN_HAOPING_FIRST) so the market visit is not
 * counted again.
 */
final class RequestTaskCallback implements RequestCallback {
	private final UserCenterActivity activity;

	RequestTaskCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getAction() {
		return "comment_reward";
	}

	@Override
	public ContentValues getParams() {
		return new ContentValues();
	}

	@Override
	public void onResponse(JSONObject reply) {
		if (reply == null) {
			activity.showToastMessage("网络请求失败, 请重试");
			return;
		}
		if (reply.optInt("result", -1) == 0) {
			LoginSession.getInstance().update(reply.optJSONObject("account"));
			AppUtils.getPreferences(activity).edit()
					.putString("EARN_HAOPING_FIRST", LoginSession.getInstance().kcid).commit();
			activity.refreshUserInfo();
		}
		activity.showToastMessage(reply.optString("msg"));
	}
}
