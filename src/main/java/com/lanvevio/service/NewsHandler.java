package com.lanvevio.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvevio.activity.DialogAct;
import com.lanvevio.util.AppUtils;

import org.json.JSONArray;

/**
 * News of the call service (what 111, the news array): the newest id is kept as the account's
 * "msgid" (the next query asks for later ones) and DialogAct shows them one after another.
 */
class NewsHandler extends Handler {

	static final int MSG_NEWS = 111;

	private final BoBoService service;

	NewsHandler(BoBoService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_NEWS || !(msg.obj instanceof JSONArray)) {
			return;
		}
		JSONArray news = (JSONArray) msg.obj;
		if (news.length() == 0) {
			return;
		}
		String username = AppUtils.getPreferences(service).getString("username", null);
		int msgId = service.getUserPrefs(username).getInt("msgid", 0);
		for (int i = 0; i < news.length(); i++) {
			msgId = Math.max(msgId, news.optJSONObject(i).optInt("newsId"));
		}
		service.getUserPrefs(username).edit().putInt("msgid", msgId).commit();
		BoBoService.latestNews = news;
		service.startActivity(new Intent(service, DialogAct.class).setAction("msg_dialog")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
