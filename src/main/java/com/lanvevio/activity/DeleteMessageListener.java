/*
 * Deletes one long-pressed message after confirmation: its id goes to BadgeHelper, listeners are
 * notified, and MessageActivity reloads with its current pageSize.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.model.FreeMessage;
import com.lanvevio.view.ConfirmDialog;

import java.util.Collections;

/** "Delete" of MessageActivity's long-press question: the message leaves the message centre. */
class DeleteMessageListener implements View.OnClickListener {
	private final MessageActivity activity;
	private final ConfirmDialog dialog;
	private final FreeMessage message;

	DeleteMessageListener(MessageActivity activity, ConfirmDialog dialog, FreeMessage message) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// singletonList wraps the one id because deleteMessages takes a list, the same call
		// DeleteMessagesListener makes with many ids.
		BadgeHelper.getInstance().deleteMessages(Collections.singletonList(message.getId()));
		BadgeHelper.getInstance().notifyChanged();
		MessageActivity.reloadMessages(activity, activity.pageSize);
	}
}
