package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;

import com.lanvevio.R;

import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of the records ("gift_records": type 1 gift, 2 return; page; 10 a page) for the
 * checked tab: its first page when none is loaded yet, else the page after those loaded. The
 * page goes to RecordActivity.showRecords, or the message why there is none.
 */
final class RecordLoadTask extends AsyncTask<Void, Void, Object> {
	/** Records in one page of the call service. */
	private static final int PAGE_SIZE = 10;

	private final RecordActivity activity;
	private final int type;
	private final JSONArray loaded;
	private final int page;

	RecordLoadTask(RecordActivity activity) {
		this.activity = activity;
		type = activity.giftRadio.isChecked() ? 1 : 2;
		loaded = type == 1 ? activity.giftRecords : activity.returnRecords;
		activity.loadType = type;
		page = loaded == null ? 1 : loaded.length() / PAGE_SIZE + 1;
		activity.pageNo = page;
	}

	@Override
	protected Object doInBackground(Void... params) {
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
}
