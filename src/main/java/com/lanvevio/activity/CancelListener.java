package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Cancel" of the calling screen's no-network dialog: no call, the screen closes. */
class CancelListener implements View.OnClickListener {
	private final CallingActivity activity;
	private final ConfirmDialog dialog;

	CancelListener(CallingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
