package com.lanvevio.activity;

import android.view.View;

import com.wjt.lib.manager.CallReporter;
import com.wjt.lib.model.CallEntry;
import com.wjt.lib.model.CallLogItem;

import java.util.ArrayList;

/** The delete button of a call-log row (tag: its CallLogItem): every call of that number leaves the log. */
class ContactDeleteListener implements View.OnClickListener {
	private final KeypadActivity activity;

	ContactDeleteListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CallLogItem item = (CallLogItem) v.getTag();
		activity.pendingView = null;
		activity.previousView = null;
		for (CallEntry entry : new ArrayList<CallEntry>(item.entries)) {
			CallReporter.getInstance().deleteEntry(entry);
		}
	}
}
