package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The keypad's broadcasts: the pad shown or hidden ("state"), a new balance, the number to clear
 * after a call went through, and changes of the call log, the contacts or the number table.
 */
class StateReceiver extends BroadcastReceiver {
	private final KeypadActivity activity;

	StateReceiver(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.okboo.keypad.state".equals(action)) {
			if (activity.editMode) {
				return;
			}
			boolean shown = intent.getBooleanExtra("state", true);
			activity.dialpadView.setVisibility(shown ? View.VISIBLE : View.GONE);
			if (!shown) {
				activity.numberPopup.dismiss();
			} else if (activity.phoneNumberEdit.length() > 0) {
				activity.onNumberChanged();
			}
		} else if ("com.okboo.balance.update".equals(action)) {
			activity.showBalance();
		} else if ("com.okboo.clear.kepadnum".equals(action)) {
			activity.phoneNumberEdit.setText("");
		} else {
			activity.keypadHandler.sendEmptyMessage(3);
			if (activity.phoneNumberEdit.length() > 0) {
				activity.filterContacts(activity.phoneNumberEdit.getText().toString().replaceAll(" ", ""));
			}
		}
	}
}
