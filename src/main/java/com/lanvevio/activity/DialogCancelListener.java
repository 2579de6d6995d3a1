package com.lanvevio.activity;

import android.view.View;

/** "Cancel" of DialogAct's notice: it closes without following its lead. */
class DialogCancelListener implements View.OnClickListener {
	private final DialogAct activity;

	DialogCancelListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
