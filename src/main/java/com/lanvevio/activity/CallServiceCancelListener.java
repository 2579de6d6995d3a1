/*
 * Closes the confirmation dialog when the user declines; no call is placed and the screen stays
 * open.
 */
package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/**
 * "呼叫客服" declined: only the dialog closes.
 */
class CallServiceCancelListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	CallServiceCancelListener(BaseActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
