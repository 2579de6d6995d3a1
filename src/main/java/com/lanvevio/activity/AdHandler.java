package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvevio.helper.AdLoader;

/**
 * Shows the ads AdLoader has loaded, as the screen asked for them (type 1 banner, 2 text links).
 */
class AdHandler extends Handler {

	private final AdsActivity activity;

	AdHandler(AdsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AdLoader.MSG_LOADED || activity.isFinishing()) {
			return;
		}
		if (activity.adType == 1) {
			AdsActivity.showImageAds(activity);
		} else {
			AdsActivity.showTextAds(activity);
		}
	}
}
