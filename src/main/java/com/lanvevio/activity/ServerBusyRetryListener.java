package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Retry" of LotteryActivity's busy message: the draw is asked for again. */
class ServerBusyRetryListener implements View.OnClickListener {
	private final LotteryActivity activity;
	private final ConfirmDialog dialog;

	ServerBusyRetryListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startDraw();
	}
}
