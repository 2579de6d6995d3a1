package com.lanvevio.activity;

import android.app.Dialog;
import android.view.View;

/** "确定" of the caller-ID renewal notice (30 days for 8 yuan): the renewal starts. */
final class DisplayConfirmListener implements View.OnClickListener {
	private final DisplayActivity activity;
	private final Dialog dialog;

	DisplayConfirmListener(DisplayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DisplayActivity.startRenew(activity);
	}
}
