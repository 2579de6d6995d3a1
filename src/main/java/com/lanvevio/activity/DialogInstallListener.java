/*
 * Opens a finished download in DownloadFileActivity and closes DialogAct.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.view.View;

import com.lanvevio.helper.ConfigManager;

/** "Install" of DialogAct's finished download: the downloaded file is opened (DownloadFileActivity). */
class DialogInstallListener implements View.OnClickListener {
	private final DialogAct activity;
	private final String apkPath;

	DialogInstallListener(DialogAct activity, String apkPath) {
		this.activity = activity;
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(View v) {
		// The path is set before the screen starts, since this shared field is the only place it
		// is passed; the intent carries no extra.
		ConfigManager.getInstance().downloadFilePath = apkPath;
		activity.startActivity(new Intent(activity, DownloadFileActivity.class));
		// DialogAct finishes right after, so the new screen does not return to it.
		activity.finish();
	}
}
