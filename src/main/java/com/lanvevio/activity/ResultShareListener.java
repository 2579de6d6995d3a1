/*
 * Closes the draw message and opens ShareActivity with share type 2 and the cell the wheel stopped
 * on.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Share" of LotteryActivity's draw message: ShareActivity shares the win (type 2) at its cell. */
class ResultShareListener implements View.OnClickListener {
	private final LotteryActivity activity;
	private final ConfirmDialog dialog;

	ResultShareListener(LotteryActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("ShareType", 2);
		// lastResult is the cell ResetHandler left lit when the wheel stopped, so the share names
		// that cell.
		intent.putExtra("DrawPosition", activity.lastResult);
		activity.startActivityWithAnimation(intent);
	}
}
