/*
 * Refreshes NewsActivity's images when AdLoader reports that pictures have loaded. The handler
 * runs on the main looper, so it can touch the views.
 */
package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvevio.helper.AdLoader;

/** NewsActivity's pictures arrived (AdLoader.MSG_LOADED): they are shown. */
class NewsHandler extends Handler {
	private final NewsActivity activity;

	NewsHandler(NewsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive while the activity is finishing are ignored.
		if (msg.what == AdLoader.MSG_LOADED && !activity.isFinishing()) {
			activity.refreshImages();
		}
	}
}
