package com.lanvevio.fragment;

import android.view.View;

import com.lanvevio.view.ConfirmDialog;
import com.wjt.extralib.api.RebindApi;

/**
 * "继续绑定": the dialog closes and the account is bound to the new phone with its code.
 */
class BindConfirmListener implements View.OnClickListener {

	private final RebindSecondFragment fragment;
	private final ConfirmDialog dialog;

	BindConfirmListener(RebindSecondFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RebindApi.bindNewPhone(fragment.phoneInput.getText().toString(), fragment.codeInput.getText().toString(),
				fragment.codeListener);
	}
}
