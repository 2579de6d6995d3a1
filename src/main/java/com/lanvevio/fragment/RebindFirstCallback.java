package com.lanvevio.fragment;

import com.lanvevio.callback.FragmentSwitcher;
import com.wjt.extralib.api.RebindListener;

/**
 * The answers of the rebind's first step: a code went to the bound phone (the button counts down),
 * or that phone's code was right (the screen goes on to the new phone); a failure is shown.
 */
class RebindFirstCallback implements RebindListener {

	private final RebindFirstFragment fragment;

	RebindFirstCallback(RebindFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRebindSuccess(int step, String message) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (step == STEP_OLD_CODE) {
			fragment.getCodeButton.startCountdown();
			fragment.activity.showToastMessage(message);
		} else if (fragment.getActivity() instanceof FragmentSwitcher) {
			((FragmentSwitcher) fragment.getActivity()).hasTabsAtBottom();
		}
	}

	@Override
	public void onRebindFailed(int step, String message) {
		if (fragment.getActivity() != null) {
			fragment.activity.showToastMessage(message);
		}
	}
}
