/*
 * Shows gift and return records in one list, with two radio tabs and a "show more" footer. Records
 * are fetched by RecordLoadTask, and showRecords takes a loaded result and either appends it as a
 * page to an existing array or shows it directly, toggling the list, empty and footer views to
 * match. giftRecords and returnRecords keep each tab's data so that switching tabs can reuse it
 * without reloading.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lanvevio.R;

import org.json.JSONArray;

public class RecordActivity extends BaseActivity implements View.OnClickListener {
	int pageNo = 1;
	boolean hasMore;
	int loadType = 1;
	View rootView;
	RadioButton giftRadio;
	JSONArray giftRecords;
	JSONArray returnRecords;
	RecordAdapter2 recordAdapter;
	private ListView listView;

	AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);

	private void loadRecords() {
		new RecordLoadTask(this).execute();
    }

	/**
	 * If records is non-null, each object of the new page is appended to it and the whole array is
	 * shown, so pages accumulate; if it is null, the result itself becomes the list. An empty list
	 * hides the list and shows the tvcharts view instead.
	 */
	static void showRecords(RecordActivity activity, Object result, JSONArray records) {
		try {
			JSONArray list;
			if (records != null) {
				JSONArray page = (JSONArray) result;
				int length = page.length();
				for (int i = 0; i < length; i++) {
					records.put(page.getJSONObject(i));
				}
				list = records;
			} else {
				list = (JSONArray) result;
			}
			if (list.length() > 0) {
				activity.findViewById(R.id.lincharts).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.tvcharts).setVisibility(View.GONE);
				// The footer stays attached to the list; only its show-more and progress rows are
				// hidden, and the progress row is hidden in both cases.
				if (activity.hasMore) {
					activity.rootView.findViewById(R.id.linshowmore).setVisibility(View.VISIBLE);
					activity.rootView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				} else {
					activity.rootView.findViewById(R.id.linshowmore).setVisibility(View.GONE);
					activity.rootView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				}
				activity.recordAdapter.setData(list);
			} else {
				activity.findViewById(R.id.lincharts).setVisibility(View.GONE);
				activity.findViewById(R.id.tvcharts).setVisibility(View.VISIBLE);
			}
		} catch (ClassCastException e) {
			// the result is an error message instead of records
			activity.showToastMessage((String) result);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A package-visible way for callers outside this class to reach the private loadRecords.
	 */
	static void reloadRecords(RecordActivity activity) {
		activity.loadRecords();
	}

    @Override
    public void onClick(View view) {
        RadioButton rb = (RadioButton) view;
        switch (view.getId()) {
        	// The gift tab only swaps in giftRecords and never starts a load.
        	case R.id.rb_gift :
        		if (rb.isChecked())
        			recordAdapter.setData(giftRecords);
        		break;
        	case R.id.rb_return :
        		if (rb.isChecked()) {
        			// Return records are loaded once, on the first switch to that tab; later
        			// switches reuse the stored array.
        			if (returnRecords == null) {
        				loadRecords();
        			} else {
        				recordAdapter.setData(returnRecords);
        			}
        		}
        		break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_gr);
		setTitleText("赠送返还记录");
		// Both the list and the empty view start hidden until the first result is shown.
		findViewById(R.id.tvcharts).setVisibility(View.GONE);
		findViewById(R.id.lincharts).setVisibility(View.GONE);
		giftRadio = (RadioButton) findViewById(R.id.rb_gift);
		listView = (ListView) findViewById(R.id.lvcharts);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_showmore, null);
        listView.addFooterView(v);
        listView.setOnItemClickListener(itemClickListener);
        recordAdapter = new RecordAdapter2(this);
        listView.setAdapter(recordAdapter);
        // rootView is the footer, which is where showRecords looks up the show-more rows.
        rootView = v;
        loadRecords();
		giftRadio.setOnClickListener(this);
		findViewById(R.id.rb_return).setOnClickListener(this);
	}
}
