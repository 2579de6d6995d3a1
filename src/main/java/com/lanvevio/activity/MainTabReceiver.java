package com.lanvevio.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvevio.helper.NoticeManager;
import com.lanvevio.model.Notice;
import com.wjt.extralib.session.LoginSession;

/**
 * What the tab host hears: the keypad's requests and state, a tab to show, the message centre's
 * count, a notice to pop up and a finished download (offered for installing).
 */
class MainTabReceiver extends BroadcastReceiver {

	private final MainTabActivity activity;

	MainTabReceiver(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.okboo.keypad.number".equals(action)) {
			// the keypad asks the host to open or close it
			if (intent.hasExtra("keypadshow")) {
				MainTabActivity.applyKeypadShown(activity, intent.getBooleanExtra("keypadshow", true));
			}
		} else if ("com.okboo.keypad.state".equals(action)) {
			// the host's own broadcast carries "from"; the keypad's is followed
			if (!"MainTabActivity".equals(intent.getStringExtra("from"))) {
				MainTabActivity.applyKeypadShown(activity, intent.getBooleanExtra("state", true));
			}
		} else if ("com.lanvevio.slide.tab".equals(action)) {
			String tab = intent.getStringExtra("tab");
			if (tab != null) {
				MainTabActivity.switchTab(activity, tab);
			}
		} else if ("cn.bobo.notice.center".equals(action)) {
			MainTabActivity.updateCenterMsgCount(activity);
		} else if ("cn.bobo.notice.pop".equals(action)) {
			Notice notice = NoticeManager.getInstance().nextPopup(LoginSession.getInstance().account);
			if (notice != null) {
				Intent dialog = new Intent(activity, DialogAct.class);
				dialog.setAction("msg_dialog_notice");
				dialog.putExtra("title", notice.getTitle());
				dialog.putExtra("content", notice.getContent());
				dialog.putExtra("action", notice.getUrl());
				activity.startActivity(dialog);
			}
		} else if ("com.okboo.downloadReceiver".equals(action)
				|| DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			activity.startActivity(new Intent(activity, DialogAct.class).setAction("com.okboo.downloadReceiver"));
		}
	}
}
