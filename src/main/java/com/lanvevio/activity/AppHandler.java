package com.lanvevio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The application's main-thread end of its threads: a balance query is over (BalanceThread);
 * a new balance is announced to the screens ("com.okboo.balance.update"), a failed query too
 * ("com.okboo.balance.failed").
 */
class AppHandler extends Handler {

	static final int BALANCE_UPDATED = 1;
	static final int BALANCE_FAILED = 2;

	private final BoBoApplication application;

	AppHandler(BoBoApplication application) {
		super(Looper.getMainLooper());
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BALANCE_UPDATED || msg.what == BALANCE_FAILED) {
			application.finishBalanceQuery();
			if (msg.what == BALANCE_UPDATED) {
				application.sendBroadcast(new Intent("com.okboo.balance.update"));
			} else {
				application.sendBroadcast(new Intent("com.okboo.balance.failed"));
			}
		}
	}
}
