package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;

import com.lanvevio.R;

import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads records from the call service for one of two screens:
 * <ul>
 * <li>RecordActivity: a page of the records ("gift_records": type 1 gift, 2 return; page; 10 a
 * page) for the checked tab: its first page when none is loaded yet, else the page after those
 * loaded. The page goes to RecordActivity.showRecords, or the message why there is none.</li>
 * <li>LotteryRecordAct: the account's draws ("lottery_records": {time, prize}, newest first) into
 * its list; none or a failure is told in a toast.</li>
 * </ul>
 */
final class RecordLoadTask extends AsyncTask<Void, Void, Object> {
	/** Records in one page of the call service. */
	private static final int PAGE_SIZE = 10;

	private final RecordActivity activity;
	private final LotteryRecordAct lotteryActivity;
	private final int type;
	private final JSONArray loaded;
	private final int page;

	RecordLoadTask(RecordActivity activity) {
		this.activity = activity;
		lotteryActivity = null;
		type = activity.giftRadio.isChecked() ? 1 : 2;
		loaded = type == 1 ? activity.giftRecords : activity.returnRecords;
		activity.loadType = type;
		page = loaded == null ? 1 : loaded.length() / PAGE_SIZE + 1;
		activity.pageNo = page;
	}

	RecordLoadTask(LotteryRecordAct activity) {
		this.activity = null;
		lotteryActivity = activity;
		type = 0;
		loaded = null;
		page = 0;
	}

	@Override
	protected Object doInBackground(Void... params) {
		if (lotteryActivity != null) {
			return NetworkManager.getInstance().request("lottery_records", new ContentValues());
		}
		ContentValues fields = new ContentValues();
		fields.put("type", type);
		fields.put("page", page);
		JSONObject reply = NetworkManager.getInstance().request("gift_records", fields);
		if (reply == null) {
			return "网络请求失败, 请重试";
		}
		if (reply.optInt("result", -1) != 0) {
			return reply.optString("msg");
		}
		return reply;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (lotteryActivity != null) {
			showLotteryRecords((JSONObject) result);
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		Object records = result;
		if (result instanceof JSONObject) {
			JSONObject reply = (JSONObject) result;
			activity.hasMore = reply.optBoolean("more");
			records = reply.optJSONArray("records");
			if (loaded == null && type == 1) {
				activity.giftRecords = (JSONArray) records;
			} else if (loaded == null) {
				activity.returnRecords = (JSONArray) records;
			}
		} else if (loaded != null && activity.rootView.findViewById(R.id.linshowmore) != null) {
			// the next page failed: "查看更多" again instead of the progress
			activity.rootView.findViewById(R.id.linshowmore).setVisibility(View.VISIBLE);
			activity.rootView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
		}
		RecordActivity.showRecords(activity, records, loaded);
	}

	private void showLotteryRecords(JSONObject reply) {
		if (lotteryActivity.isFinishing()) {
			return;
		}
		lotteryActivity.dismissDialog();
		lotteryActivity.endEventTiming(reply == null ? "null" : String.valueOf(reply.optInt("result", -1)));
		if (reply == null || reply.optInt("result", -1) != 0) {
			lotteryActivity.showToastMessage(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		lotteryActivity.records = reply.optJSONArray("records");
		lotteryActivity.recordAdapter.notifyDataSetChanged();
		if (lotteryActivity.records == null || lotteryActivity.records.length() == 0) {
			lotteryActivity.showToastMessage("您还没有抽奖记录");
		}
	}
}
