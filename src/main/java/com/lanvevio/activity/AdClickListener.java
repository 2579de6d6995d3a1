package com.lanvevio.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * A tapped ad opens its link, which the view carries as its tag: a web address or a screen.
 */
class AdClickListener implements View.OnClickListener {

	private final AdsActivity activity;

	AdClickListener(AdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String link = (String) v.getTag();
		if (!TextUtils.isEmpty(link)) {
			BaseActivity.slideActivity(activity, link, -1);
		}
	}
}
