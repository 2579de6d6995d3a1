/*
 * Shows call records for three months, one per radio tab, with a "more" footer for paging. Each
 * month has its own MonthData holding its records, page counter and label. queryMonth shows a
 * loading dialog and runs QueryMonthTask for one MonthData, and showMonth puts that month's
 * records into the adapter and updates its tab label, the footer and the empty view. selectedMonth
 * ties the tab chosen through selectMonth to the month that the "more" button pages.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lanvevio.R;

public class RecordCallActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "RecordCallActivity";
    private ListView recordList;
    RadioButton monthTab0;
    RadioButton monthTab1;
    RadioButton monthTab2;
    int selectedMonth;
    MonthData currentMonth, lastMonth, monthBeforeLast;
    View moreView;
    CallRecordAdapter callAdapter;

    CompoundButton.OnCheckedChangeListener monthCheckListener = new MonthCheckedListener(this);

    /**
     * Shows the marker under the chosen tab and hides the other two with INVISIBLE, so they keep
     * their space. index must be 0, 1 or 2, because it also indexes the month array in onClick.
     */
    static void selectMonth(RecordCallActivity activity, int index) {
        int[] markerIds = {R.id.v_sel_0, R.id.v_sel_1, R.id.v_sel_2};
        for (int i = 0; i < markerIds.length; i++) {
            activity.findViewById(markerIds[i]).setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
        activity.selectedMonth = index;
    }

    static void showMonth(RecordCallActivity activity, MonthData monthData) {
        activity.callAdapter.setRecords(monthData.records);
        activity.callAdapter.notifyDataSetChanged();
        // The month and tab arrays share one order, so the tab whose MonthData is the very same
        // object as monthData gets the new label; the match is by identity, not by value.
        MonthData[] months = {activity.currentMonth, activity.lastMonth, activity.monthBeforeLast};
        RadioButton[] tabs = {activity.monthTab0, activity.monthTab1, activity.monthTab2};
        for (int i = 0; i < months.length; i++) {
            if (months[i] == monthData) {
                tabs[i].setText(monthData.getLabel());
            }
        }
        // The footer is shown only while the month reports more pages.
        activity.moreView.setVisibility(monthData.hasMore() ? View.VISIBLE : View.GONE);
        // An empty month hides the content area and shows tvNullpro instead.
        if (monthData.records.size() == 0) {
            activity.findViewById(R.id.llyt_content).setVisibility(View.GONE);
            activity.findViewById(R.id.tvNullpro).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.llyt_content).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvNullpro).setVisibility(View.GONE);
        }
    }

    private void queryMonth(MonthData monthData) {
        showLoadingDialog(null, "正在查询, 请稍候", false, false);
        new QueryMonthTask(this, monthData).execute();
    }

    /**
     * A package-visible way to start a query, since queryMonth is private.
     */
    static void startQuery(RecordCallActivity activity, MonthData monthData) {
        activity.queryMonth(monthData);
    }

    @Override
    public void onClick(View view) {
    	switch (view.getId()) {
	    	case R.id.tv_left:
	    		finish();
	    		break;
	    	case R.id.btn_more:
	    		// selectedMonth stays 0 until selectMonth changes it, so before any tab change
	    		// this pages the first month; the page counter is raised before queryMonth runs.
	    		MonthData datas[] = {currentMonth, lastMonth, monthBeforeLast};
	    		MonthData data = datas[selectedMonth]; 
	    		data.page ++;
	    		queryMonth(datas[selectedMonth]);
	    		break;
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recordcall);
        setTitleText("查询话单");
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		// The content area stays hidden until a query result is shown.
		findViewById(R.id.llyt_content).setVisibility(View.GONE);
        recordList = (ListView) findViewById(R.id.lv_record);
        moreView = LinearLayout.inflate(this, R.layout.include_more_view, null);
        recordList.addFooterView(moreView);
        moreView.findViewById(R.id.btn_more).setOnClickListener(this);
        // The footer starts hidden; showMonth turns it on when the month has more pages.
        moreView.setVisibility(View.GONE);
        callAdapter = new CallRecordAdapter(this);
        recordList.setAdapter(callAdapter);

        monthTab0 = (RadioButton) findViewById(R.id.tvMonth0);
		monthTab0.setOnCheckedChangeListener(monthCheckListener);
        monthTab1 = (RadioButton) findViewById(R.id.tvMonth1);
		monthTab1.setOnCheckedChangeListener(monthCheckListener);
        monthTab2 = (RadioButton) findViewById(R.id.tvMonth2);
		monthTab2.setOnCheckedChangeListener(monthCheckListener);
		// The three months are built with offsets 0, -1 and -2, and their labels go onto the tabs
		// before the first query.
		currentMonth = new MonthData(this, 0);
		lastMonth = new MonthData(this, -1);
		monthBeforeLast = new MonthData(this, -2);
		monthTab0.setText(currentMonth.getLabel());
		monthTab1.setText(lastMonth.getLabel());
		monthTab2.setText(monthBeforeLast.getLabel());
		// Only the first month is queried at startup.
		queryMonth(currentMonth); 
	}
}
