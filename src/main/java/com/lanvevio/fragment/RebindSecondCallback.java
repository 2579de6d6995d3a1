package com.lanvevio.fragment;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.api.RebindListener;
import com.wjt.extralib.session.LoginSession;

/**
 * The answers of the rebind's second step: a code went to the new phone (the button counts down),
 * or the account is bound to it (the stored phone follows and the screen closes); a failure is
 * shown.
 */
class RebindSecondCallback implements RebindListener {

	private final RebindSecondFragment fragment;

	RebindSecondCallback(RebindSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRebindSuccess(int step, String message) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.activity.showToastMessage(message);
		if (step == STEP_NEW_CODE) {
			fragment.getCodeButton.startCountdown();
		} else {
			AppUtils.getPreferences(fragment.activity).edit().putString("phone", LoginSession.getInstance().phone).commit();
			fragment.activity.finish();
		}
	}

	@Override
	public void onRebindFailed(int step, String message) {
		if (fragment.getActivity() != null) {
			fragment.activity.showToastMessage(message);
		}
	}
}
