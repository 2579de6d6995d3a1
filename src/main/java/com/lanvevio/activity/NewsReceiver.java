package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** NewsActivity's receiver: the message centre changed ("cn.bobo.notice.center"), the list is built again. */
class NewsReceiver extends BroadcastReceiver {
	private final NewsActivity activity;

	NewsReceiver(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.bobo.notice.center".equals(intent.getAction())) {
			activity.populateView();
		}
	}
}
