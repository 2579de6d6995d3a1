package com.lanvevio.activity;

import android.view.View;

/**
 * "跳过" on a guide page: the guide ends at once.
 */
class GuidesCancelListener implements View.OnClickListener {

	private final GuidesActivity activity;

	GuidesCancelListener(GuidesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuidesActivity.finishGuides(activity);
	}
}
