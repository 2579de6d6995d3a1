package com.lanvevio.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;

import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

/**
 * SettingActivity's update check ("upgrade": the newest version, its address, description and
 * whether it must be taken): a newer version than this one is offered for download (DownloadManager,
 * whose end MainTabActivity offers for installing), otherwise the user is told that this is the
 * newest.
 */
class CheckUpdateTask extends AsyncTask<Void, Void, JSONObject> {
	private final SettingActivity activity;

	CheckUpdateTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		ContentValues values = new ContentValues();
		values.put("packageName", activity.getPackageName());
		return NetworkManager.getInstance().request("upgrade", values);
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissDialog();
		activity.endEventTiming(reply == null ? "null" : String.valueOf(reply.optInt("result", -1)));
		if (reply == null || reply.optInt("result", -1) != 0) {
			activity.showMessageDialog("温馨提示", reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
			return;
		}
		if (reply.optInt("version") <= AppUtils.getVersionCode(activity)) {
			activity.showMessageDialog("温馨提示", "您使用的已是最新版本");
			return;
		}
		final String url = reply.optString("downUrl");
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitle("发现新版本");
		dialog.setMessage("\n" + reply.optString("description") + "\n");
		dialog.setPositiveButton("立即更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppUtils.downloadApk(activity, url);
			}
		});
		// an update that must be taken offers no way around it
		if ("".equals(reply.optString("must"))) {
			dialog.setNegativeButton("以后再说", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
}
