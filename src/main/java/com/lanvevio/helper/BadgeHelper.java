package com.lanvevio.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvevio.helper.MessageDao.Condition;
import com.lanvevio.util.AppUtils;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The message centre of the call app: each account's messages (the call service's news, kept in
 * MessageDao by refresh) by category, their read state and the unread counts the badges show.
 * Whatever changes the counts sends "cn.bobo.notice.center".
 */
public final class BadgeHelper {

	/** The box of the message centre. */
	static final String CENTER = "center";
	/** The category of news that name none. */
	static final String DEFAULT_CATEGORY = "温馨提示";
	static final String ACTION_CENTER = "cn.bobo.notice.center";

	private static final BadgeHelper INSTANCE = new BadgeHelper();

	private Context context;

	private BadgeHelper() {
	}

	public static BadgeHelper getInstance() {
		return INSTANCE;
	}

	/** Opens the message store of the application. */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		MessageDao.open(context);
	}

	/**
	 * Fetches the news of the stored account that came after the newest one it received (Query_News,
	 * the id kept in the account's preferences, so a deleted message stays deleted) into its message
	 * centre, off the UI thread; new messages send "cn.bobo.notice.center".
	 */
	public void refresh(Context context) {
		final Context app = context.getApplicationContext();
		final String username = AppUtils.getPreferences(app).getString("username", null);
		final String password = AppUtils.getPreferences(app).getString("password", null);
		if (username == null || password == null) {
			return;
		}
		final SharedPreferences userPrefs = app.getSharedPreferences("cn.bobo.preferences." + username, Context.MODE_PRIVATE);
		new BackgroundTask((Activity) null, new BackgroundCallback() {
			@Override
			public Object doInBackground() throws Exception {
				NetworkManager net = new NetworkManager();
				net.setAccount(username, password);
				ContentValues values = new ContentValues();
				values.put("msgid", userPrefs.getInt("centerid", 0));
				values.put("uid", username);
				JSONObject reply = net.request("Query_News", values);
				JSONArray news = reply == null || reply.optInt("result", -1) != 0 ? null : reply.optJSONArray("news");
				String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
				int added = 0;
				for (int i = 0; news != null && i < news.length(); i++) {
					JSONObject item = news.getJSONObject(i);
					if (MessageDao.getInstance().insert(username, item.getInt("newsId"),
							item.optString("category", DEFAULT_CATEGORY), CENTER, item.optString("title"),
							item.optString("content"), item.optString("action"), item.optString("date", today))) {
						added++;
					}
					userPrefs.edit().putInt("centerid", Math.max(item.getInt("newsId"), userPrefs.getInt("centerid", 0)))
							.commit();
				}
				return added;
			}

			@Override
			public void onResult(Object result) {
				if (result != null && (Integer) result > 0) {
					app.sendBroadcast(new Intent(ACTION_CENTER));
				}
			}
		}).start();
	}

	/** The account's unread messages in the box, all categories. */
	public int getUnreadCount(String username, String box) {
		return MessageDao.getInstance().count(new Condition().is("username", username).is("box", box).isNot("read", "1"));
	}

	/** The account's unread messages of the category in the box. */
	public int getBadgeCount(String username, String category, String box) {
		return MessageDao.getInstance().count(new Condition().is("username", username).is("category", category)
				.is("box", box).isNot("read", "1"));
	}

	/** The account's messages of the category, read or not. */
	public int getMessageCount(String username, String category) {
		return MessageDao.getInstance().count(new Condition().is("username", username).is("category", category));
	}

	/** The account's newest count messages of the category (a list of FreeMessage). */
	public List getMessages(String username, String category, int count) {
		return MessageDao.getInstance().query(new Condition().is("username", username).is("category", category), count);
	}

	/** The signed-in account's message of that id (a list of FreeMessage, empty when it is gone). */
	public List getMessagesById(int id) {
		return MessageDao.getInstance().query(signedIn().is("msg_id", id), 0);
	}

	/** Marks the signed-in account's message of that id read ("1") or unread. */
	public void setReadState(int id, String state) {
		MessageDao.getInstance().setRead(signedIn().is("msg_id", id), state);
	}

	/** Marks the account's messages of the category read ("1") or unread. */
	public void setReadState(String username, String category, String state) {
		MessageDao.getInstance().setRead(new Condition().is("username", username).is("category", category), state);
	}

	/** Deletes the signed-in account's messages of these ids. */
	public void deleteMessages(List<?> ids) {
		MessageDao.getInstance().delete(signedIn().in("msg_id", ids));
	}

	/** Deletes the account's messages of the category. */
	public void deleteMessages(String username, String category) {
		MessageDao.getInstance().delete(new Condition().is("username", username).is("category", category));
	}

	/** Tells the badges that the counts changed. */
	public void notifyChanged() {
		context.sendBroadcast(new Intent(ACTION_CENTER));
	}

	/** The messages of the account whose name the call app stored at its log-in. */
	private Condition signedIn() {
		return new Condition().is("username", AppUtils.getPreferences(context).getString("username", null));
	}
}
