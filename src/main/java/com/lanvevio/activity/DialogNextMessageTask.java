package com.lanvevio.activity;

import android.content.Context;
import android.content.Intent;

import com.lanvevio.service.BoBoService;

/** Shows the next news message (BoBoService.latestNews) in a new DialogAct, while there is one. */
class DialogNextMessageTask implements Runnable {
	private final Context context;

	DialogNextMessageTask(DialogAct activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		if (BoBoService.latestNews != null) {
			context.startActivity(new Intent(context, DialogAct.class).setAction("msg_dialog")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
