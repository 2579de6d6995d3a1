package com.lanvevio.activity;

import android.app.Activity;
import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of a delete question (FreeActivity's message, KeypadActivity's checked calls): nothing goes. */
public class DeleteCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	public DeleteCancelListener(Activity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
