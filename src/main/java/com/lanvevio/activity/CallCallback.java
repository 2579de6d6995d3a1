package com.lanvevio.activity;

import android.content.ContentValues;

import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.NetworkManager;

/** The call request: the call service calls the user back and connects the dialled number. */
class CallCallback implements BackgroundCallback {
	private final CallingActivity activity;

	CallCallback(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		ContentValues params = new ContentValues();
		params.put("phone", activity.fullNumber);
		return NetworkManager.getInstance().request("call", params);
	}

	@Override
	public void onResult(Object result) {
		activity.onCallResult(result);
	}
}
