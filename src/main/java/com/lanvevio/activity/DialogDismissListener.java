package com.lanvevio.activity;

import android.view.View;

/** "Cancel" of DialogAct's finished download: the file is not installed now. */
class DialogDismissListener implements View.OnClickListener {
	private final DialogAct activity;

	DialogDismissListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
