package com.lanvevio.activity;

import java.util.Locale;

/** Shows LotteryNumActivity's exchange rate (again, after an exchange's message). */
class ExchangeHintRunnable implements Runnable {
	private final LotteryNumActivity activity;

	ExchangeHintRunnable(LotteryNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.rateText.setText(String.format(Locale.CHINA, "兑换比例：%.2f元话费兑换1次抽奖机会", activity.exchangeRate));
	}
}
