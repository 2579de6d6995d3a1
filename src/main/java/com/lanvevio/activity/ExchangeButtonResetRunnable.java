package com.lanvevio.activity;

/** Lets LotteryNumActivity's exchange button take taps again (2.5 s after a tap). */
class ExchangeButtonResetRunnable implements Runnable {
	private final LotteryNumActivity activity;

	ExchangeButtonResetRunnable(LotteryNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exchangeButton.setClickable(true);
	}
}
