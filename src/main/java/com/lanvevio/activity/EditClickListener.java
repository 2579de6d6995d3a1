package com.lanvevio.activity;

import android.view.View;
import android.widget.CheckBox;

/** The check box of a call-log row in edit mode (tag: the row's number). */
class EditClickListener implements View.OnClickListener {
	private final KeypadActivity activity;

	EditClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCallLogChecked(((CheckBox) v).isChecked(), (String) v.getTag());
	}
}
