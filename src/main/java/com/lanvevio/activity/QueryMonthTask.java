package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of a month's call bills ("call_bills": month yyyy-MM, page; answer: bills, total)
 * into its MonthData and shows it; a failed page is asked for again by the next "more".
 */
final class QueryMonthTask extends AsyncTask<Void, Void, JSONObject> {
	private final RecordCallActivity activity;
	private final MonthData monthData;
	private final int page;

	QueryMonthTask(RecordCallActivity activity, MonthData monthData) {
		this.activity = activity;
		this.monthData = monthData;
		this.page = monthData.page;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		ContentValues fields = new ContentValues();
		fields.put("month", monthData.month);
		fields.put("page", page);
		return NetworkManager.getInstance().request("call_bills", fields);
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissDialog();
		if (reply == null || reply.optInt("result", -1) != 0) {
			if (page > 1) {
				monthData.page = page - 1;
			}
			activity.showToastMessage(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		if (page == 1) {
			monthData.records.clear();
		}
		JSONArray bills = reply.optJSONArray("bills");
		for (int i = 0; bills != null && i < bills.length(); i++) {
			monthData.records.add(bills.optJSONObject(i));
		}
		monthData.total = reply.optInt("total");
		RecordCallActivity.showMonth(activity, monthData);
	}
}
