package com.lanvevio.activity;

import android.view.View;

/** "OK" of DialogAct's first-registration notice (account and password). */
class DialogRegisterOkListener implements View.OnClickListener {
	private final DialogAct activity;

	DialogRegisterOkListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
