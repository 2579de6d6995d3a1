package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;
import com.wjt.lib.manager.CallReporter;
import com.wjt.lib.model.CallEntry;
import com.wjt.lib.model.CallLogItem;

import java.util.ArrayList;

/** "OK" of the edit mode's delete question: the calls of every checked number leave the log. */
class DeleteConfirmListener implements View.OnClickListener {
	private final KeypadActivity activity;
	private final ConfirmDialog dialog;

	DeleteConfirmListener(KeypadActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		for (CallLogItem item : new ArrayList<CallLogItem>(activity.callLogs)) {
			if (activity.selectedNumbers.contains(item.getNumber())) {
				for (CallEntry entry : item.entries) {
					CallReporter.getInstance().deleteEntry(entry);
				}
			}
		}
		activity.selectedNumbers.clear();
		activity.rightButton.setEnabled(false);
	}
}
