/*
 * Runs a confirmed delete for whichever screen built it: a FreeActivity message is removed from
 * BadgeHelper's store and the page is reloaded, or every KeypadActivity call-log row whose number
 * is checked loses all its entries through CallReporter.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.model.FreeMessage;
import com.lanvevio.view.ConfirmDialog;
import com.wjt.lib.manager.CallReporter;
import com.wjt.lib.model.CallEntry;
import com.wjt.lib.model.CallLogItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * "OK" of a delete question: FreeActivity's long-pressed message leaves the message centre, or the
 * calls of every number checked in KeypadActivity's edit mode leave the call log.
 */
public class DeleteConfirmListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	private FreeActivity freeActivity;
	private FreeMessage message;
	private KeypadActivity keypadActivity;

	public DeleteConfirmListener(FreeActivity activity, ConfirmDialog dialog, FreeMessage message) {
		this.freeActivity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	public DeleteConfirmListener(KeypadActivity activity, ConfirmDialog dialog) {
		this.keypadActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Only the FreeActivity constructor sets freeActivity, so null here means the keypad case.
		if (freeActivity != null) {
			BadgeHelper.getInstance().deleteMessages(Collections.singletonList(message.getId()));
			BadgeHelper.getInstance().notifyChanged();
			FreeActivity.refreshItems(freeActivity, freeActivity.pageSize);
			return;
		}
		// A copy of callLogs is walked, so the loop is unaffected if that list changes while
		// entries are deleted.
		for (CallLogItem item : new ArrayList<CallLogItem>(keypadActivity.callLogs)) {
			if (keypadActivity.selectedNumbers.contains(item.getNumber())) {
				for (CallEntry entry : item.entries) {
					CallReporter.getInstance().deleteEntry(entry);
				}
			}
		}
		// The selection empties and the right button is disabled, since nothing is checked any
		// more.
		keypadActivity.selectedNumbers.clear();
		keypadActivity.rightButton.setEnabled(false);
	}
}
