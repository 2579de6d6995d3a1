package com.lanvevio.activity;

/**
 * After a log-in: the area code of the bound phone becomes the one calls add to local numbers
 * (unless the user set one).
 */
class SessionThread extends Thread {

	private final BoBoApplication application;

	SessionThread(BoBoApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.savePhoneCode();
	}
}
