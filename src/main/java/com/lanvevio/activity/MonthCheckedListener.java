/*
 * Acts only when a month tab becomes checked. It maps the tab to index 0, 1 or 2 and to its
 * MonthData and marks that month as selected. It then shows the bills already loaded, or starts
 * the month's first query.
 */
package com.lanvevio.activity;

import android.widget.CompoundButton;

/** A month tab checked: its marker shows, and its bills (asked for the first time only). */
final class MonthCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final RecordCallActivity activity;

	MonthCheckedListener(RecordCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		// Any button other than tabs 0 and 1 counts as index 2, the month before last.
		int index = button == activity.monthTab0 ? 0 : button == activity.monthTab1 ? 1 : 2;
		MonthData monthData = index == 0 ? activity.currentMonth
				: index == 1 ? activity.lastMonth : activity.monthBeforeLast;
		RecordCallActivity.selectMonth(activity, index);
		if (monthData.isLoaded()) {
			RecordCallActivity.showMonth(activity, monthData);
		} else {
			RecordCallActivity.startQuery(activity, monthData);
		}
	}
}
