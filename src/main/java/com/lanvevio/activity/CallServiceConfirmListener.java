package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;

/**
 * "呼叫客服" confirmed: the dialog closes and the service line is called.
 */
class CallServiceConfirmListener implements View.OnClickListener {

	private final BaseActivity activity;
	private final ConfirmDialog dialog;

	CallServiceConfirmListener(BaseActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.callPhone(AppUtils.SERVICE_PHONE);
	}
}
