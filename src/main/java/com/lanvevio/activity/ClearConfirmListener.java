/*
 * Deletes the user's messages of the current category, announces the change, then reloads the list
 * with the activity's page size.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.view.ConfirmDialog;

/** "OK" of FreeActivity's clear question: every message of the shown category goes. */
public class ClearConfirmListener implements View.OnClickListener {
	private final FreeActivity activity;
	private final ConfirmDialog dialog;

	public ClearConfirmListener(FreeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Deleting comes before notifyChanged, so whatever listens to the badge sees the emptied
		// category.
		BadgeHelper.getInstance().deleteMessages(activity.username, activity.category);
		BadgeHelper.getInstance().notifyChanged();
		FreeActivity.refreshItems(activity, activity.pageSize);
	}
}
