/*
 * Fetches the lottery rules off the main thread and hands the picture's and the text's address and
 * version to LotteryRuleAct's loaders. On the main thread it then closes the progress dialog and
 * records the outcome. Finally it shows the activity's ruleBitmap and ruleText, if they are set.
 */
package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * LotteryRuleAct's rules ("lottery_rule": the text with its version, the picture's address and
 * version): both are kept by their versions (LotteryRuleAct.loadRuleText, loadRuleImage) and shown.
 */
class LotteryRuleTask extends AsyncTask<Void, Void, JSONObject> {
	private final LotteryRuleAct activity;

	LotteryRuleTask(LotteryRuleAct activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject reply = NetworkManager.getInstance().request("lottery_rule", new ContentValues());
		if (reply != null && reply.optInt("result", -1) == 0) {
			LotteryRuleAct.loadRuleImage(activity, reply.optString("imageUrl"), reply.optString("imageVersion"));
			// A failed text load is caught here, so the reply still reaches onPostExecute.
			try {
				LotteryRuleAct.loadRuleText(activity, reply.optString("rule"), reply.optString("ruleVersion"));
			} catch (Exception e) {
				// the text shown stays
				e.printStackTrace();
			}
		}
		return reply;
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		// Once the activity is finishing, no dialog or view is touched.
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissDialog();
		// The timing outcome is "null" when there is no reply, and otherwise the result code, for
		// example "0" on success.
		activity.endEventTiming(reply == null ? "null" : String.valueOf(reply.optInt("result", -1)));
		if (reply == null || reply.optInt("result", -1) != 0) {
			activity.showToastMessage(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		if (activity.ruleBitmap != null) {
			activity.adsImage.setImageBitmap(activity.scaleBitmap(activity.ruleBitmap));
		}
		if (activity.ruleText != null) {
			// The rule text's "<br />" tags are removed before it goes into the TextView.
			activity.ruleContent.setText(activity.ruleText.replaceAll("<br />", ""));
		}
	}
}
