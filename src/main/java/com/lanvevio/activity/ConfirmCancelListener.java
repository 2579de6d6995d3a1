package com.lanvevio.activity;

import android.app.Dialog;
import android.view.View;

/** "取消" of the family-number confirmation: nothing is bound. */
public final class ConfirmCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	public ConfirmCancelListener(FamilyPhoneActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
