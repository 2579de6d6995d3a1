/*
 * Feeds LotteryRecordAct's list from the activity's records field, read anew on every call, so
 * assigning a new array and calling notifyDataSetChanged refreshes the rows.
 */
package com.lanvevio.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevio.R;

import org.json.JSONObject;

/** LotteryRecordAct's records (its records: {time, prize}), newest first. */
class RecordAdapter extends BaseAdapter {
	private final LotteryRecordAct activity;

	RecordAdapter(LotteryRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Null records, before any load, show an empty list instead of failing.
		return activity.records == null ? 0 : activity.records.length();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; otherwise a new one is inflated without attaching it to the
		// parent, as adapters must.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.layout_item_lottery, parent, false);
		JSONObject record = (JSONObject) getItem(position);
		((TextView) view.findViewById(R.id.tv_item_first)).setText(record.optString("time"));
		((TextView) view.findViewById(R.id.tv_item_second)).setText("");
		((TextView) view.findViewById(R.id.tv_item_third)).setText(record.optString("prize"));
		return view;
	}
}
