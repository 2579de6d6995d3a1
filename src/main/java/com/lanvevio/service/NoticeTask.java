package com.lanvevio.service;

import java.util.TimerTask;

/**
 * One round of the news poll. The fast rounds after a payment (mode 1, every 2 minutes) end after
 * 5 rounds; then the poll goes back to every half hour.
 */
class NoticeTask extends TimerTask {

	private static final int FAST_ROUNDS = 5;

	private final BoBoService service;

	NoticeTask(BoBoService service) {
		this.service = service;
	}

	@Override
	public void run() {
		BoBoService.noticeAction(service);
		service.counter++;
		if (service.noticeMode != 0 && service.counter >= FAST_ROUNDS) {
			BoBoService.resetNoticeMode(service);
		}
	}
}
