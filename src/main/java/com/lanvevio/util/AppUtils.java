package com.lanvevio.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanvevio.activity.BoBoApplication;
import com.lanvevio.activity.CallingActivity;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the call app (activity/, fragment/, service/): its settings file, the phone's identity,
 * screen sizes, keyboard, contacts and calls.
 */
public final class AppUtils {

	/** The settings file of the call app (account, password, SIM, area code, switches). */
	public static final String PREFERENCES = "com.okboo.preferences.default";

	/** The customer service line (the built-in contact 拨拨客服 of BoBoApplication). */
	public static final String SERVICE_PHONE = "075501234567";

	private AppUtils() {
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The SIM's subscriber id, or "" when the phone has none or doesn't tell it. */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/** The SIM's own number without the country prefix, or "" when the SIM doesn't carry it. */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return formatPhone(tm.getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	/** The name offered for log-in when none is stored: the phone number last used, or the SIM's. */
	public static String getDefaultUsername(Context context) {
		String phone = getPreferences(context).getString("phone", null);
		return TextUtils.isEmpty(phone) ? getPhoneNumber(context) : phone;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) BoBoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The message of a call-service reply ("msg"), "" when it has none. */
	public static String getMessage(JSONObject json) {
		return json == null ? "" : json.optString("msg", "");
	}

	/** A mobile number as typed or stored: the +86 prefix, spaces and dashes dropped. */
	public static String formatPhone(String phone) {
		if (phone == null) {
			return "";
		}
		String number = phone.replaceAll("[\\s-]", "");
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number;
	}

	/** A number as a list shows it: a mobile number in groups of 3, 4 and 4 digits. */
	public static String formatNumber(String number) {
		String plain = formatPhone(number);
		if (plain.length() == 11 && plain.startsWith("1")) {
			return plain.substring(0, 3) + " " + plain.substring(3, 7) + " " + plain.substring(7);
		}
		return plain;
	}

	/** Text with simple HTML marks (the terms' paragraphs). */
	public static Spanned formatText(String text) {
		return Html.fromHtml(text.replace("\n", "<br/>"));
	}

	/** A call's time: today's calls by hour and minute, older ones with their date. */
	public static String formatTime(long time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		boolean today = day.format(new Date(time)).equals(day.format(new Date()));
		return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** A share of the screen's width in pixels (1.0 is the whole width). */
	public static int getScaledScreenWidth(double ratio) {
		return (int) (BoBoApplication.instance.getResources().getDisplayMetrics().widthPixels * ratio);
	}

	public static void setUnderline(TextView view) {
		view.getPaint().setUnderlineText(true);
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Downloads an update of the app through Android's DownloadManager into the app's download
	 * folder, where ApkDownloader finds it; its end (ACTION_DOWNLOAD_COMPLETE) reaches MainTabActivity.
	 */
	public static void downloadApk(Context context, String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	/** Opens the phone's contact editor for a new contact with this number and name. */
	public static void addContact(Context context, String number, String name) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		context.startActivity(intent);
	}

	/** Calls a number through the call service (CallingActivity). */
	public static void call(Context context, String number) {
		Intent intent = new Intent(context, CallingActivity.class);
		intent.putExtra("phone", number);
		context.startActivity(intent);
	}

	public static void callServicePhone(Context context) {
		call(context, SERVICE_PHONE);
	}

	/** Back on a screen that has no exit prompt: the screen closes. */
	public static void handleBackPressed(Activity activity) {
		activity.finish();
	}

	/** After a call started from the phone's dialer, the user goes back to it. */
	public static void returnToDialer(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL));
	}
}
