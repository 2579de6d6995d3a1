package com.lanvevio.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvevio.R;
import com.lanvevio.activity.MainTabActivity;

public class BoboAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.bobo, "", System.currentTimeMillis());
		PendingIntent intent2 = PendingIntent.getActivity(context, 0,
				new Intent(context, MainTabActivity.class), 0);
		noti.setLatestEventInfo(context,
			"",
			"您已经有很久没有使用拨拨了，亲朋好友很期待你的来电！",
			intent2);
		noti.defaults |= Notification.DEFAULT_SOUND;
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(R.string.app_name, noti);
	}
}
