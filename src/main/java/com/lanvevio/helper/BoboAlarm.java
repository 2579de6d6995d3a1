package com.lanvevio.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.lanvevio.R;
import com.lanvevio.activity.MainTabActivity;

public class BoboAlarm extends BroadcastReceiver {
	/** How long the app may go unused before its reminder shows: seven days. */
	public static final long REMIND_AFTER = 7 * 24 * 60 * 60 * 1000L;

	/** Sets the reminder to REMIND_AFTER from now, in place of the one set before (each use moves it later). */
	public static void schedule(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + REMIND_AFTER,
				PendingIntent.getBroadcast(context, 0, new Intent(context, BoboAlarm.class), PendingIntent.FLAG_IMMUTABLE));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.bobo).setTicker("").setWhen(System.currentTimeMillis());
		if (Build.VERSION.SDK_INT >= 26) { // from Android 8 a notification shows only in a channel
			nm.createNotificationChannel(new NotificationChannel("bobo", "拨拨", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("bobo");
		}
		PendingIntent intent2 = PendingIntent.getActivity(context, 0,
				new Intent(context, MainTabActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification noti = builder.setContentTitle("")
			.setContentText("您已经有很久没有使用拨拨了，亲朋好友很期待你的来电！")
			.setContentIntent(intent2).build();
		noti.defaults |= Notification.DEFAULT_SOUND;
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(R.string.app_name, noti);
	}
}
