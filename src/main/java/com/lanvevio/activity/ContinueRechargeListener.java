package com.lanvevio.activity;

import android.app.Dialog;
import android.view.View;

/** "继续充值" of the over-100-yuan notice: the notice closes and the payment choice stays. */
final class ContinueRechargeListener implements View.OnClickListener {
	private final Dialog dialog;

	ContinueRechargeListener(RechargeWayActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
