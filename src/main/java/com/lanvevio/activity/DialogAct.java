/*
 * Shows a dialog-styled screen whose content depends on the intent action. It can show an install
 * prompt for a downloaded APK, the stored account name and password after first registration, a
 * queued message, or a one-off notice with optional action. Queued messages live in the static
 * BoBoService.latestNews array: showFirstMessage shows the first non-null entry and nulls that
 * slot. closeDialog finishes the screen and, unless that slot was the last, posts
 * DialogNextMessageTask after 1.5 s; otherwise it clears the array. Button handling is delegated
 * to listener classes given this activity.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.service.BoBoService;
import com.lanvevio.util.AppUtils;
import com.wjt.lib.data.ApkDownloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogAct extends BaseActivity {
	private TextView titleText;
	private TextView contentText;
	private Button okButton;
	private Button cancelButton;
	/**
	 * Set by showFirstMessage; true only when the shown entry sits at the array's last index,
	 * which makes closeDialog clear the queue instead of scheduling another task.
	 */
	boolean isLastMessage = false;

	// Closes the dialog and, unless this was the last message, shows the next one after a delay
	static void closeDialog(DialogAct act) {
		// The Handler binds to the calling thread's looper, so the posted task runs 1500 ms after
		// this activity has already started finishing.
		act.finish();
		if (!act.isLastMessage) {
			new Handler().postDelayed(new DialogNextMessageTask(act), 1500L);
		} else {
			BoBoService.latestNews = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog);
		titleText = (TextView) findViewById(R.id.dialog_title);
		contentText = (TextView) findViewById(R.id.dialog_msg);
		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btndCancel);
		Intent intent = getIntent();
		if ("com.okboo.downloadReceiver".equals(intent.getAction())) {
			String apkPath = ApkDownloader.getInstance().getDownloadedApkPath(this);
			if(apkPath != null) {
				// Takes the part after the last slash: "/a/b/app.apk" gives "/app.apk", then the
				// slash is stripped to "app.apk".
				int startPot = apkPath.lastIndexOf('/');
				String finishUpdate = apkPath.substring(startPot).replaceAll("/", "");
				contentText.setText("\n" + finishUpdate + "已下载完成！\n");
				okButton.setVisibility(View.VISIBLE);
				okButton.setText(R.string.install);
				okButton.setOnClickListener(new DialogInstallListener(this, apkPath));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.comm_cancel);
				cancelButton.setOnClickListener(new DialogDismissListener(this));
			}
		} else if ("firstRegist".equals(intent
				.getAction())) {
			// Both values are read from the app preferences and shown as stored; a missing key
			// shows as "null" through string concatenation.
			String userName = AppUtils.getPreferences(this).getString("username", null);
			String password = AppUtils.getPreferences(this).getString("password", null);
			contentText.setText("\n你的账号：" + userName + ",\n你的密码：" + password
					+ "。\n请妥善保管！\n");
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.comm_ok);
			okButton.setOnClickListener(new DialogRegisterOkListener(this));
		}else if("msg_dialog".equals(intent.getAction())){
			// Passes the static array itself, so the slot writes in showFirstMessage change what
			// BoBoService.latestNews holds.
			JSONArray fnews = BoBoService.latestNews;
			showFirstMessage(fnews);
		}else if("msg_dialog_notice".equals(intent.getAction())){
			String title = intent.getStringExtra("title");
			String content =intent.getStringExtra("content");
			String action =intent.getStringExtra("action");
			titleText.setText(title);
			contentText.setText(content);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(R.string.comm_cancel);
			cancelButton.setOnClickListener((new DialogCancelListener(this)));
			// The OK button appears only when an action is present; otherwise only cancel shows.
			if(!TextUtils.isEmpty(action)){
				okButton.setVisibility(View.VISIBLE);
				okButton.setText(R.string.comm_ok);
				okButton.setOnClickListener(new DialogNoticeGoListener(this, action));
			}
		}
	}

	private void showFirstMessage(JSONArray latestNews) {
		try {
			// A null or empty array closes the screen at once.
			if (latestNews != null && latestNews.length() > 0) {
				int nLen = latestNews.length();
				for (int i = 0; i < nLen; i++) {
					// Slots already shown were set to null, so the loop stops at the first one
					// still pending.
					if (!latestNews.isNull(i)) {
						JSONObject jobj = latestNews.getJSONObject(i);
						// getString throws JSONException when a key is missing, and the catch
						// below turns that into finish().
						String action = jobj.getString("action");
						titleText.setText(jobj.getString("title"));
						contentText.setText(jobj.getString("content"));
						cancelButton.setVisibility(View.VISIBLE);
						cancelButton.setText(R.string.comm_ok);
						cancelButton.setOnClickListener(new DialogOkListener(this));
						if (!TextUtils.isEmpty(action)) {
							okButton.setVisibility(View.VISIBLE);
							okButton.setText(R.string.comm_go);
							okButton.setOnClickListener(new DialogGoListener(this, action));
						}
						// Nulls this slot so the next pass starts after it.
						BoBoService.latestNews.put(i, null);
						// With 3 slots where 0 and 1 are null, index 2 is shown and this becomes
						// true; showing index 0 gives false.
						isLastMessage = i == (nLen - 1) ? true : false;
						return;
					}
				}
				// Every slot was null: the array is dropped and the screen closes.
				BoBoService.latestNews = null;
				finish();
			} else {
				finish();
			}
		} catch (JSONException ex) {
			finish();
			ex.printStackTrace();
		}
	}
}
