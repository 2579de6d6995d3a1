package com.lanvevio.activity;

import android.app.Activity;
import android.view.View;

/** The back link of a screen (LotteryRecordAct): the screen closes. */
class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
