package com.lanvevio.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lanvevio.view.ConfirmDialog;

/** "Network settings" of the calling screen's no-network dialog: opens them instead of calling. */
class NetSettingsListener implements View.OnClickListener {
	private final CallingActivity activity;
	private final ConfirmDialog dialog;

	NetSettingsListener(CallingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		activity.finish();
	}
}
