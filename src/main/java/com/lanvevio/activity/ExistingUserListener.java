package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/**
 * "知道了" on the notice that the phone already has an account: on to the log-in.
 */
class ExistingUserListener implements View.OnClickListener {

	private final RegisterActivity activity;
	private final ConfirmDialog dialog;

	ExistingUserListener(RegisterActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		activity.startActivityOf(LoginActivity.class);
	}
}
