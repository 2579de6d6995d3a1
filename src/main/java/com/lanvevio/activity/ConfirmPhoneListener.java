/*
 * Closes the confirmation dialog, then binds the number given at construction through
 * FamilyPhoneActivity.setFamilyPhone.
 */
package com.lanvevio.activity;

import android.app.Dialog;
import android.view.View;

/** "确定" of the family-number confirmation: the checked number is bound. */
public final class ConfirmPhoneListener implements View.OnClickListener {
	private final FamilyPhoneActivity activity;
	/**
	 * The number is fixed when the dialog is built, so the one bound is the one the dialog showed.
	 */
	private final String phone;
	private final Dialog dialog;

	public ConfirmPhoneListener(FamilyPhoneActivity activity, String phone, Dialog dialog) {
		this.activity = activity;
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		FamilyPhoneActivity.setFamilyPhone(activity, phone);
	}
}
