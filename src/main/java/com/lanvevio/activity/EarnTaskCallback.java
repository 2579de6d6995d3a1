package com.lanvevio.activity;

import android.content.ContentValues;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * EarnActivity's rating reward ("comment_reward", given once per account): the account it went to
 * is kept (EARN_HAOPING_FIRST) so that a later market visit is not counted again.
 */
class EarnTaskCallback implements BackgroundCallback {
	private final EarnActivity activity;

	EarnTaskCallback(EarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() throws Exception {
		return NetworkManager.getInstance().request("comment_reward", new ContentValues());
	}

	@Override
	public void onResult(Object result) {
		JSONObject reply = (JSONObject) result;
		if (reply == null) {
			activity.showToastMessage("网络请求失败, 请重试");
			return;
		}
		if (reply.optInt("result", -1) == 0) {
			LoginSession.getInstance().update(reply.optJSONObject("account"));
			AppUtils.getPreferences(activity).edit()
					.putString("EARN_HAOPING_FIRST", LoginSession.getInstance().kcid).commit();
		}
		activity.showToastMessage(reply.optString("msg"));
	}
}
