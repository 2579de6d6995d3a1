/*
 * Receives AdLoader's messages on the main looper and redraws EarnActivity's news pictures when
 * loading has finished.
 */
package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvevio.helper.AdLoader;

/** EarnActivity's news pictures arrived (AdLoader.MSG_LOADED): they are shown. */
class EarnNewsHandler extends Handler {
	private final EarnActivity activity;

	EarnNewsHandler(EarnActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and a closing screen is not redrawn.
		if (msg.what == AdLoader.MSG_LOADED && !activity.isFinishing()) {
			activity.refreshNewsImages();
		}
	}
}
