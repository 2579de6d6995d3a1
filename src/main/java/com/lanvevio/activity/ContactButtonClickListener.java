package com.lanvevio.activity;

import android.view.View;

/** A recipient's button on the invite screen (tag: its number): the recipient is taken off. */
class ContactButtonClickListener implements View.OnClickListener {
	private final RecommendActivity activity;

	ContactButtonClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RecommendActivity.removeRecipient(activity, (String) v.getTag());
		activity.refreshButtons();
	}
}
