package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.widget.CheckBox;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * Turns caller-ID auto-renewal on or off at the call service ("display_autorenew", state on|off).
 * Once the service has it, the switch's state is kept ("com.wjt.auto.display"); if not, the switch
 * goes back without asking again.
 */
final class DisplaySwitchTask extends AsyncTask<String, Void, JSONObject> {
	private final DisplayActivity activity;
	private final String action;
	private final boolean on;

	DisplaySwitchTask(DisplayActivity activity, String action, boolean on) {
		this.activity = activity;
		this.action = action;
		this.on = on;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		ContentValues fields = new ContentValues();
		fields.put("state", action);
		return NetworkManager.getInstance().request("display_autorenew", fields);
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissDialog();
		if (reply != null && reply.optInt("result", -1) == 0) {
			AppUtils.getPreferences(activity).edit().putBoolean("com.wjt.auto.display", on).commit();
			activity.showToastMessage(reply.optString("msg"));
			return;
		}
		activity.showToastMessage(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
		CheckBox renewBox = (CheckBox) activity.findViewById(R.id.cb_renew);
		renewBox.setOnCheckedChangeListener(null);
		renewBox.setChecked(!on);
		renewBox.setOnCheckedChangeListener(activity);
	}
}
