package com.lanvevio.service;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvevio.activity.DialogAct;

/**
 * The service's work after a log-in: a first log-in (a new registration) shows the account and
 * password, a message of the log-in shows too; then the news and a new version are looked up
 * and the news are polled from then on.
 */
class LoginThread extends Thread {

	private final BoBoService service;
	private final boolean first;
	private final String message;

	LoginThread(BoBoService service, boolean first, String message) {
		this.service = service;
		this.first = first;
		this.message = message;
	}

	@Override
	public void run() {
		if (first) {
			showDialog(new Intent(service, DialogAct.class).setAction("firstRegist"));
		}
		if (!TextUtils.isEmpty(message)) {
			showDialog(new Intent(service, DialogAct.class).setAction("msg_dialog_notice")
					.putExtra("title", "提示").putExtra("content", message));
		}
		BoBoService.noticeAction(service);
		BoBoService.autoCheckUpgrade(service, service);
		BoBoService.resetNoticeMode(service);
	}

	/** Screens start on the main thread; the service has no screen of its own. */
	private void showDialog(final Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.handler.post(new Runnable() {
			@Override
			public void run() {
				service.startActivity(intent);
			}
		});
	}
}
