/*
 * Shows RankActivity's rankList JSON array as rows of place, account and money. A null rankList
 * gives an empty list, and each row is read straight from the array whenever it is drawn.
 */
package com.lanvevio.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevio.R;

import org.json.JSONObject;

/** RankActivity's ranking (its rankList: {account, money}): place, account and prize money. */
class RankAdapter extends BaseAdapter {
	private final RankActivity activity;

	RankAdapter(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankList == null ? 0 : activity.rankList.length();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankList.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given, and otherwise inflates layout_item_lottery
		// without attaching it to the parent.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.layout_item_lottery, parent, false);
		// The place is the position plus one, so position 0 shows "第1名", and the money gets the
		// "元" suffix.
		JSONObject place = (JSONObject) getItem(position);
		((TextView) view.findViewById(R.id.tv_item_first)).setText("第" + (position + 1) + "名");
		((TextView) view.findViewById(R.id.tv_item_second)).setText(place.optString("account"));
		((TextView) view.findViewById(R.id.tv_item_third)).setText(place.optString("money") + "元");
		return view;
	}
}
