package com.lanvevio.activity;

import com.wjt.extralib.net.VerifyCodeCallback;

/**
 * The answer to the registration code request: sent, the countdown runs on; not sent, the code
 * button is free again and the screen says why.
 */
class VerifyCodeHandler implements VerifyCodeCallback {

	private final RegisterActivity activity;

	VerifyCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeSent(String message) {
		activity.showToastMessage(message);
	}

	@Override
	public void onCodeFailed(String message) {
		activity.secondsLeft = 0;
		RegisterActivity.updateVerifyButton(activity);
		activity.showMessageDialog("提示", message);
	}
}
