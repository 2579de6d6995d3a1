package com.lanvevio.activity;

import android.view.View;

/** "Go" of a news message in DialogAct: its screen (or web address) opens, the next message follows. */
class DialogGoListener implements View.OnClickListener {
	private final DialogAct activity;
	private final String action;

	DialogGoListener(DialogAct activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		BaseActivity.slideActivity(activity, action, 10);
		DialogAct.closeDialog(activity);
	}
}
