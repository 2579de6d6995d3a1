package com.lanvevio.fragment;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/**
 * "取消" on the bind notice: only the dialog closes.
 */
class BindCancelListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	BindCancelListener(RebindSecondFragment fragment, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
