package com.lanvevio.activity;

import android.text.TextUtils;

import com.wjt.extralib.api.ShareListener;

/** The call service's share text for ShareActivity: it replaces the text shared so far. */
class ShareCallback implements ShareListener {
	private final ShareActivity activity;

	ShareCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareText(int type, String text) {
		if (!TextUtils.isEmpty(text)) {
			activity.shareMessage = text;
		}
	}

	@Override
	public void onShareTextFailed(String message) {
		// the kept or default text is shared
	}
}
