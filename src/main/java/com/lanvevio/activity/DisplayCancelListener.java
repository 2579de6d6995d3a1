/*
 * Closes the caller-ID renewal notice without renewing; only the dialog is kept, not the activity
 * passed in.
 */
package com.lanvevio.activity;

import android.app.Dialog;
import android.view.View;

/** "取消" of the caller-ID renewal notice. */
final class DisplayCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	DisplayCancelListener(DisplayActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
