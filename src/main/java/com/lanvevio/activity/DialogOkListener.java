package com.lanvevio.activity;

import android.view.View;

/** "OK" of a news message in DialogAct: it closes, and the next message follows. */
class DialogOkListener implements View.OnClickListener {
	private final DialogAct activity;

	DialogOkListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogAct.closeDialog(activity);
	}
}
