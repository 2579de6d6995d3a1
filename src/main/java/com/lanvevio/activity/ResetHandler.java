package com.lanvevio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns LotteryActivity's wheel: each message lights its cell (arg1) and sends the next one with
 * what - 1 steps to go, slower towards the end; on the last step the drawn cell stays lit and
 * ResetRunnable follows.
 */
class ResetHandler extends Handler {
	private final LotteryActivity activity;

	ResetHandler(LotteryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		int cell = msg.arg1;
		LotteryActivity.highlightCell(activity, cell);
		if (msg.what > 0) {
			long delay = msg.what > 6 ? 60 : 60 + (7 - msg.what) * 60;
			sendMessageDelayed(obtainMessage(msg.what - 1, cell % 9 + 1, 0), delay);
		} else {
			activity.lastResult = cell;
			postDelayed(activity.resetRunnable, 800);
		}
	}
}
