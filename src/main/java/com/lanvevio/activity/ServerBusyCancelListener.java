package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of LotteryActivity's busy message (the draw got no answer). */
class ServerBusyCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	ServerBusyCancelListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
