package com.lanvevio.helper;

import android.app.NotificationManager;
import android.content.Context;

/** The status-bar notifications of the message centre: one per message, under the message's id. */
public final class NoticeHelper {

	private NoticeHelper() {
	}

	/** Removes the notification of the message with that id (once the message is read). */
	public static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}
}
