package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/**
 * The OK button of a message dialog (BaseActivity.showMessageDialog): the dialog closes.
 */
class MessageConfirmListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	MessageConfirmListener(BaseActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
