package com.lanvevio.activity;

import android.view.View;

import com.lanvevio.R;

/**
 * The tab bar of MainTabActivity: a button shows its tab; the dial button of the tab already
 * shown opens or closes the keypad.
 */
class TabClickListener implements View.OnClickListener {

	private final MainTabActivity activity;

	TabClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if (activity.selectedButtonId == R.id.button1) {
				MainTabActivity.applyKeypadShown(activity, !activity.keypadShown);
			} else {
				MainTabActivity.switchTab(activity, MainTabActivity.tabNames[0]);
			}
			break;
		case R.id.button2:
			MainTabActivity.switchTab(activity, MainTabActivity.tabNames[1]);
			break;
		case R.id.button3:
			MainTabActivity.switchTab(activity, MainTabActivity.tabNames[2]);
			break;
		case R.id.button6:
		case R.id.rlVideoChat:
			MainTabActivity.switchTab(activity, MainTabActivity.tabNames[3]);
			break;
		default:
			break;
		}
	}
}
