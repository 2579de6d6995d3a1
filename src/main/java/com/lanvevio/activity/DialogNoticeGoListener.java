package com.lanvevio.activity;

import android.view.View;

/** "OK" of DialogAct's notice: its lead (a screen's name or a web address) opens, the notice closes. */
class DialogNoticeGoListener implements View.OnClickListener {
	private final DialogAct activity;
	private final String action;

	DialogNoticeGoListener(DialogAct activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		BaseActivity.slideActivity(activity, action, 10);
		activity.finish();
	}
}
