package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of FreeActivity's clear question: the messages stay. */
public class ClearCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	public ClearCancelListener(FreeActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
