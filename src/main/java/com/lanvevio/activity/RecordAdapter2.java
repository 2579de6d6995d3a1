/*
 * Shows RecordActivity's gift or return records; setData swaps the array this adapter keeps and
 * redraws, and each row shows name, time, signed amount and detail.
 */
package com.lanvevio.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevio.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** The rows of the gift and return records: {name, time, money, detail} each. */
final class RecordAdapter2 extends BaseAdapter {
	private final RecordActivity activity;
	/**
	 * Starts empty so the list can be drawn before any data arrives.
	 */
	private JSONArray records = new JSONArray();

	RecordAdapter2(RecordActivity activity) {
		this.activity = activity;
	}

	void setData(JSONArray records) {
		// Null becomes an empty array, so getCount and getItem need no null checks.
		this.records = records == null ? new JSONArray() : records;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.length();
	}

	@Override
	public JSONObject getItem(int position) {
		return records.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.layout_item_record, parent, false);
		JSONObject record = getItem(position);
		((TextView) row.findViewById(R.id.tv_record_title)).setText(record.optString("name"));
		((TextView) row.findViewById(R.id.tv_record_time)).setText(record.optString("time"));
		((TextView) row.findViewById(R.id.tv_record_money)).setText("+" + record.optString("money") + "元");
		((TextView) row.findViewById(R.id.tv_record_detail)).setText(record.optString("detail"));
		return row;
	}
}
