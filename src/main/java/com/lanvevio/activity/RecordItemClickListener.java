package com.lanvevio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvevio.R;

/** A tap on the records list's footer "查看更多" loads the next page; the rows themselves do nothing. */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	private final RecordActivity activity;

	RecordItemClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.recordAdapter.getCount() || !activity.hasMore) {
			return;
		}
		view.findViewById(R.id.linshowmore).setVisibility(View.GONE);
		view.findViewById(R.id.linshowmoreprog).setVisibility(View.VISIBLE);
		RecordActivity.reloadRecords(activity);
	}
}
