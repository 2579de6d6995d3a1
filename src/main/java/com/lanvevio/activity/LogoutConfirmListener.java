package com.lanvevio.activity;

import android.content.Intent;
import android.view.View;

import com.lanvevio.service.BoBoService;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;

/**
 * "Log out" of SettingActivity: the stored password goes (no automatic log-in at the next start),
 * the background service stops, every screen closes and the log-in screen opens.
 */
class LogoutConfirmListener implements View.OnClickListener {
	private final SettingActivity activity;
	private final ConfirmDialog dialog;

	LogoutConfirmListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.endEventTiming("ok");
		AppUtils.getPreferences(activity).edit().remove("password").commit();
		activity.stopService(new Intent(activity, BoBoService.class));
		BaseActivity.exitApp();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("logout", true);
		activity.startActivity(intent);
	}
}
