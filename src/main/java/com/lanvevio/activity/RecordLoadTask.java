package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * Loads LotteryRecordAct's records ("lottery_records": the account's draws {time, prize}, newest
 * first) into its list; none or a failure is told in a toast.
 */
final class RecordLoadTask extends AsyncTask<Void, Void, Object> {
	private final LotteryRecordAct activity;

	RecordLoadTask(LotteryRecordAct activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return NetworkManager.getInstance().request("lottery_records", new ContentValues());
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity.isFinishing()) {
			return;
		}
		JSONObject reply = (JSONObject) result;
		activity.dismissDialog();
		activity.endEventTiming(reply == null ? "null" : String.valueOf(reply.optInt("result", -1)));
		if (reply == null || reply.optInt("result", -1) != 0) {
			activity.showToastMessage(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		activity.records = reply.optJSONArray("records");
		activity.recordAdapter.notifyDataSetChanged();
		if (activity.records == null || activity.records.length() == 0) {
			activity.showToastMessage("您还没有抽奖记录");
		}
	}
}
