package com.lanvevio.activity;

import android.app.Dialog;
import android.view.View;

/** "重新选择" of the over-100-yuan notice: back to the packages to choose another. */
final class ReselectListener implements View.OnClickListener {
	private final RechargeWayActivity activity;
	private final Dialog dialog;

	ReselectListener(RechargeWayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
