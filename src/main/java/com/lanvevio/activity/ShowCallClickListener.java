package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;

/**
 * The keypad's caller-ID button: with the caller-ID service it switches showing the own number on
 * calls ("openshowcall") on or off; without it, it opens the caller-ID screen.
 */
class ShowCallClickListener implements View.OnClickListener {
	private final KeypadActivity activity;

	ShowCallClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!LoginSession.getInstance().hasShowCall()) {
			activity.startActivityOf(DisplayActivity.class);
			return;
		}
		boolean open = !AppUtils.getPreferences(activity).getBoolean("openshowcall", false);
		AppUtils.getPreferences(activity).edit().putBoolean("openshowcall", open).commit();
		activity.refreshShowCallIcon();
		activity.showToastMessage(open ? "去电显号已开启" : "去电显号已关闭");
	}
}
