package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of the edit mode's delete question: nothing is deleted, the checks stay. */
class DeleteCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	DeleteCancelListener(KeypadActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
