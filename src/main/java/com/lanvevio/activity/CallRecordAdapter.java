/*
 * Feeds a list view one row per bill object in records; setRecords only swaps the list, so the
 * caller refreshes the view afterwards for getCount and getView to use it.
 */
package com.lanvevio.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevio.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The rows of a month's call bills: {number, time, seconds, fee} each. */
final class CallRecordAdapter extends BaseAdapter {
	private final RecordCallActivity activity;
	private List<JSONObject> records = new ArrayList<>();

	CallRecordAdapter(RecordCallActivity activity) {
		this.activity = activity;
	}

	/**
	 * The given list is kept as is and read on every getCount and getView, so it must not be null.
	 */
	void setRecords(List<JSONObject> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled rather than inflated again; every text field is set below, so
		// nothing stale from its last bill stays.
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.layout_item_record, parent, false);
		JSONObject bill = getItem(position);
		// Missing seconds read as 0; 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as
		// "通话2分5秒".
		int seconds = bill.optInt("seconds");
		((TextView) row.findViewById(R.id.tv_record_title)).setText(bill.optString("number"));
		((TextView) row.findViewById(R.id.tv_record_time)).setText(bill.optString("time"));
		((TextView) row.findViewById(R.id.tv_record_money)).setText(bill.optString("fee") + "元");
		((TextView) row.findViewById(R.id.tv_record_detail)).setText(
				"通话" + seconds / 60 + "分" + seconds % 60 + "秒");
		return row;
	}
}
