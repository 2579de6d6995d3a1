package com.lanvevio.activity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ToastHelper;
import com.wjt.lib.RequestCallback;
import com.wjt.lib.RequestTask;

import org.json.JSONObject;

/**
 * The invite: the call service takes the recipients as the account's invited friends; then each of
 * them gets the invite SMS with the account's invite code from this phone, and the screen starts
 * over with no recipients.
 */
class InviteTask implements RequestCallback {
	private final RecommendActivity activity;

	InviteTask(RecommendActivity activity) {
		this.activity = activity;
	}

	void execute() {
		activity.refreshButtons();
		new RequestTask(activity, this).start();
	}

	@Override
	public String getAction() {
		return "invite";
	}

	@Override
	public ContentValues getParams() {
		ContentValues params = new ContentValues();
		params.put("phones", TextUtils.join(",", activity.recipients));
		return params;
	}

	@Override
	public void onResponse(JSONObject reply) {
		activity.dismissDialog();
		if (reply == null) {
			activity.endEventTiming("404");
			ToastHelper.show(activity, "网络请求失败, 请重试");
			return;
		}
		activity.endEventTiming(reply.optString("result"));
		ToastHelper.show(activity, AppUtils.getMessage(reply));
		if (reply.optInt("result", -1) == 0) {
			RecommendActivity.sendInviteSms(activity);
			activity.clearSelection();
			activity.refreshButtons();
		}
	}
}
