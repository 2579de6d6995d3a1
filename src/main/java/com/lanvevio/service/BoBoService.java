/*
 * Runs as a started, unbound service that reacts to two intent actions: a notice-mode action
 * restarts a repeating Timer with a period chosen by the mode, and a login action starts a
 * LoginThread. The static helpers take the service as an argument. noticeAction reads the saved
 * account from the default preferences, posts the Query_News result to the service's handler as a
 * MSG_NEWS message, and saves each item's banner with downloadPic. autoCheckUpgrade compares the
 * server's version with the installed one and adds an upgrade Notice for the logged-in account.
 * Per-account preference files come from getUserPrefs.
 */
package com.lanvevio.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lanvevio.helper.NoticeManager;
import com.lanvevio.model.Notice;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.NetworkManager;

import java.io.OutputStream;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoBoService extends Service {
	private static final String[] EMPTY_STRINGS = new String[0];

	/**
	 * At most one timer is kept: startNoticeTimer cancels the previous one before replacing it,
	 * and onDestroy cancels the current one.
	 */
	private Timer timer;
	int counter;
	/**
	 * Holds the last mode given to startNoticeTimer, and is the fallback when a mode intent
	 * carries no mode extra.
	 */
	int noticeMode = 0;
	public static JSONArray latestNews = null;

	/**
	 * Restarts the repeating notice task and resets counter to 0. Mode 0 gives a 30-minute period
	 * and any other mode gives 2 minutes. The first run comes after one full period, not at once.
	 */
	private void startNoticeTimer(int mode) {
		noticeMode = mode;
		counter = 0;
		Log.w("wytService", "set notice mode = " + mode);
		// Cancelling first keeps the old timer from running alongside the new one; any exception
		// is ignored so the restart still goes ahead.
		try {
			if (timer != null)
				timer.cancel();
		} catch (Exception e) {
			;
		}
		timer = new Timer();
		int period = 30 * 60 * 1000; // 半小时
		if (mode != 0) {
			period = 1000 * 60 * 2;
		}
		timer.schedule(new NoticeTask(this), period, period);
	}

	// Queries news for the saved account, hands it to the handler and caches the banner images
	static void noticeAction(BoBoService service) {
		int i = 0;
		SharedPreferences prefs = service.getSharedPreferences("com.okboo.preferences.default", Context.MODE_PRIVATE);
		String username = prefs.getString("username", null);
		String password = prefs.getString("password", null);
		// Nothing is queried until both a username and a password are saved.
		if (username != null && password != null) {
			// The query sends the msgid stored in this account's own preferences, or 0 when none
			// is stored.
			int msgId = service.getUserPrefs(username).getInt("msgid", 0);
			ContentValues values = new ContentValues();
			values.put("msgid", Integer.valueOf(msgId));
			values.put("uid", username);
			values.put("", password);
			JSONObject object = NetworkManager.getInstance().request("Query_News", values);
			if (object != null) {
				try {
					if (object.getInt("result") == 0) {
						JSONArray news = object.getJSONArray("news");
						Message message = new Message();
						message.what = NewsHandler.MSG_NEWS;
						message.obj = news;
						// The message is posted before any banner download starts, and it is
						// posted even when the array is empty.
						service.handler.sendMessage(message);
						if (news != null && news.length() > 0) {
							int length = news.length();
							for (; i < length; i++) {
								JSONObject item = news.getJSONObject(i);
								// Each banner is saved under news_ plus its newsId, so newsId 12
								// gives the file news_12. A missing field throws and ends the
								// loop, and the remaining items get no image.
								service.downloadPic(item.getString("bannerUrl"), "news_" + item.getInt("newsId"));
							}
						}
					}
				} catch (Exception e) {
					Log.e("BoBoService", "noticeAction exception:" + e.toString());
				}
			}
		}
	}

	// Asks the server for a newer version and queues an upgrade notice when one exists
	static void autoCheckUpgrade(BoBoService service, Context context) {
		ContentValues values = new ContentValues();
		values.put("packageName", service.getPackageName());
		JSONObject object = NetworkManager.getInstance().request("upgrade", values);
		try {
			int version;
			// A null or absent version is treated as 0.
			if (object.isNull("version")) {
				version = 0;
			} else {
				version = object.getInt("version");
			}
			if (version > AppUtils.getVersionCode(context)) {
				String downUrl = object.getString("downUrl");
				String description = object.getString("description");
				// A must value equal to the empty string makes the upgrade optional; any other
				// value makes the notice mandatory.
				boolean optional = "".equals(object.get("must"));
				Notice notice = new Notice();
				notice.setActivity("UpdateActivity");
				notice.setTitle("");
				notice.setMust(!optional);
				notice.setSubtitle("");
				notice.setContent(description);
				notice.setVersion(version);
				notice.setDescription(description);
				notice.setType("upgrade");
				notice.setUrl(downUrl);
				notice.popup = true;
				NoticeManager.getInstance().addNotice(LoginSession.getInstance().account, notice);
				// The broadcast is sent only after addNotice has returned.
				service.sendBroadcast(new Intent("cn.bobo.notice.pop"));
			}
		} catch (Exception e) {
			Log.e("BoBoService", "autoCheckUprage exception: " + e.toString());
		}
	}

	static void resetNoticeMode(BoBoService service) {
		service.startNoticeTimer(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		// START_STICKY asks the system to recreate the service after it is killed. Such a restart
		// may deliver a null intent, which handleCommand ignores.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}

	Handler handler = new NewsHandler(this);

	private void handleCommand(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			Log.w("BoBoService", "******* handleCommand action 's null *******");
			return;
		}
		Log.w("BoBoService", String.format("******* handleCommand action 's %s *******", action));
		if ("com.okboo.notice.mode".equals(action)) {
			// A mode intent without a mode extra keeps the current mode, but it still resets
			// counter and the first delay.
			startNoticeTimer(intent.getIntExtra("mode", noticeMode));
		} else if ("com.okboo.login".equals(action)) {
			// first is true only for the exact string 1; null or any other value gives false.
			boolean first = "1".equals(intent.getStringExtra("first"));
			String cmd = intent.getStringExtra("msg");
			new LoginThread(BoBoService.this, first, cmd).start();
		}
	}

	@SuppressWarnings("deprecation")
	final boolean downloadPic(String url, String filename) {
		boolean result = false;
		try {
			byte[] data = NetworkManager.downloadBytes(url);
			if (data != null && data.length > 10) {
				if (BitmapFactory.decodeByteArray(data, 0, data.length) == null) {
					Log.w("BoBoService", "can't downPic:" + url);
				} else {
					OutputStream os = openFileOutput(filename, Context.MODE_PRIVATE);
					os.write(data);
					os.close();
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e("BoBoService", "downPic exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Each account gets its own preferences file, named by appending the account name to a fixed
	 * prefix.
	 */
	public final SharedPreferences getUserPrefs(String name) {
		return getSharedPreferences("cn.bobo.preferences." + name, MODE_PRIVATE);
	}
}
