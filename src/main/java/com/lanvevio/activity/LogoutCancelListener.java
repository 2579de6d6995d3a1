/*
 * Closes the log-out question without logging out, and records the timed event with the outcome
 * "cancel".
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of SettingActivity's log-out question. */
class LogoutCancelListener implements View.OnClickListener {
	private final SettingActivity activity;
	private final ConfirmDialog dialog;

	LogoutCancelListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.endEventTiming("cancel");
	}
}
