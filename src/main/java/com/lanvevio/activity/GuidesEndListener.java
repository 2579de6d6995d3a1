package com.lanvevio.activity;

import android.view.View;

/**
 * The button of the last guide page: the guide is done.
 */
class GuidesEndListener implements View.OnClickListener {

	private final GuidesActivity activity;

	GuidesEndListener(GuidesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuidesActivity.finishGuides(activity);
	}
}
