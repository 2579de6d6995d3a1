/*
 * Deletes the messages checked in MessageActivity's edit mode once confirmed: the id list given at
 * construction goes to BadgeHelper, listeners are notified, edit mode ends and the list reloads.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.view.ConfirmDialog;

import java.util.List;

/** "OK" of MessageActivity's edit mode: the checked messages (their ids) go, the edit mode ends. */
class DeleteMessagesListener implements View.OnClickListener {
	private final MessageActivity activity;
	private final ConfirmDialog dialog;
	/**
	 * A raw List of message ids, passed as it is to deleteMessages.
	 */
	private final List ids;

	DeleteMessagesListener(MessageActivity activity, ConfirmDialog dialog, List ids) {
		this.activity = activity;
		this.dialog = dialog;
		this.ids = ids;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		BadgeHelper.getInstance().deleteMessages(ids);
		BadgeHelper.getInstance().notifyChanged();
		activity.adapter.setEditMode(false);
		MessageActivity.reloadMessages(activity, activity.pageSize);
	}
}
