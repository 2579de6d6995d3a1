package com.lanvevio.activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The call bills of one month of RecordCallActivity: the month (this one plus offset, e.g. -1 the
 * last), the page its next query asks for, the bills loaded so far and how many it has.
 */
final class MonthData {
	/** The month as the call service names it (yyyy-MM). */
	final String month;
	/** The page the next query asks for (from 1). */
	int page = 1;
	/** The bills loaded, oldest page first. */
	final List<JSONObject> records = new ArrayList<>();
	/** The month's number of bills; -1 until the first answer. */
	int total = -1;
	private final int monthOfYear;

	MonthData(RecordCallActivity activity, int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, offset);
		monthOfYear = calendar.get(Calendar.MONTH) + 1;
		month = String.format(Locale.ROOT, "%04d-%02d", calendar.get(Calendar.YEAR), monthOfYear);
	}

	/** The tab's text: "3月", with the number of bills once known ("3月(12)"). */
	String getLabel() {
		return total < 0 ? monthOfYear + "月" : monthOfYear + "月(" + total + ")";
	}

	boolean isLoaded() {
		return total >= 0;
	}

	boolean hasMore() {
		return records.size() < total;
	}
}
