/*
 * Application object that sets up the shared libraries when the process starts and runs the
 * background work that follows login. onCreate publishes the static instance and initialises
 * SdkConfig, NetworkManager (with a channel and a device id), badges, the number validator and the
 * built-in service contacts. After login, reconnect starts SessionThread and ReconnectThread, and
 * queryBalance starts a BalanceThread only while queryingBalance is false. finishBalanceQuery
 * clears that flag again.
 */
package com.lanvevio.activity;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanvevio.R;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.SdkConfig;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.NetworkManager;
import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;
import com.wjt.lib.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoBoApplication extends Application 
{    
	/**
	 * Null until onCreate runs.
	 */
	public static BoBoApplication instance = null;

    
	
	Handler handler ;
	int netRetries;
	boolean queryingBalance = false;
	private final int maxRetries = 10;

	public BoBoApplication()
	{
		handler = new AppHandler(this);
	}
	
	/**
	 * Builds a JSON string with "mac" and "device_id". When getDeviceId returns null or empty,
	 * device_id repeats the mac value, and when that is empty too it uses ANDROID_ID. Any
	 * exception, such as a SecurityException from a missing permission, makes the method return
	 * null.
	 */
	private static String buildDeviceInfo(Context ctx) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = manager.getConnectionInfo();
			String mac = info.getMacAddress();
			String imei =tm.getDeviceId();
			json.put("mac", mac);
			imei = TextUtils.isEmpty(imei) ? mac : imei;
			imei = TextUtils.isEmpty(imei) ? Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID) : imei;
			json.put("device_id", imei);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Built-in entries for the service numbers
	static List<ServiceContact> getServiceContacts()
	{
		// The news contact is added first and the service contact second. Both use the sortKey
		// "★", but only the service contact is marked non-removable.
		List<ServiceContact> list = new ArrayList<>();
		ServiceContact serviceContact = new ServiceContact();
		serviceContact.name = "拨拨客服";
		serviceContact.numbers.add(new PhoneNumberInfo("075501234567", 0, 0));
		serviceContact.pinyin = "BoBoKeFu";
		serviceContact.initials = "BBKF";
		serviceContact.sortKey = "★";
		serviceContact.removable = false;
		ServiceContact newsContact = new ServiceContact();
		newsContact.name = "58资讯";
		newsContact.numbers.add(new PhoneNumberInfo("58", 0, 0));
		newsContact.pinyin = "58ZiXun";
		newsContact.initials = "58ZX";
		newsContact.sortKey = "★";
		list.add(newsContact);
		list.add(serviceContact);
		return list;
	}

	final void finishBalanceQuery()
	{
		// Lets the next queryBalance call start a new BalanceThread.
		queryingBalance = false;
	}

	/**
	 * Polls getNetworkType up to maxTime times and sleeps one second after each null result. For
	 * example, with maxTime 3 and no network it makes three checks, waits about 3 s and returns
	 * false. With maxTime 0 it makes no check and returns false. Interrupts are swallowed.
	 */
	final boolean waitForNetwork(int maxTime)
	{
		String net = null;
		
		for (int retries = 0; retries < maxTime && net == null; retries++)
		{
			net = NetworkManager.getNetworkType(getApplicationContext());
			Log.w("BoBoApplication", "waiting net = " + net);
			if (net == null)
			{
				try {Thread.sleep(1000);} catch (Exception e){}
			}
		}
		return net != null;
	}

	// Stores the area code that belongs to the logged-in phone number
	final void savePhoneCode()
	{
		String phone = LoginSession.getInstance().phone;
		if (phone != null)
		{
			String location = InputValidator.getPhoneRegion(phone);
			// The area code comes from the phone's region. If no region is found, the fixed "0755"
			// is stored instead. Nothing is written when there is no phone.
			String phoneCode = location != null ? InputValidator.getAreaCode(location) : "0755";
			getSharedPreferences("com.okboo.preferences.default", Context.MODE_PRIVATE).edit().putString("phonecode", phoneCode)
					.commit();
		}
	}
	
	/**
	 * Pushes the session credentials into the NetworkManager singleton before both threads start,
	 * so they see the current account.
	 */
	protected final void reconnect()
	{
		NetworkManager.getInstance().setAccount(LoginSession.getInstance().account, LoginSession.getInstance().password);
		new SessionThread(this).start();
		new ReconnectThread(this).start();
	}
	
	public final void queryBalance(int timeout)
	{
		Log.w("BoBoApplication", " updateBalance searchBalance .isQueryBalance = " + queryingBalance);
		// Calls made while a query is running are dropped, not queued. The timeout is passed to
		// BalanceThread.
		if(!queryingBalance){
			queryingBalance = true;
			new BalanceThread(this,timeout).start();
		}
	}
	
	@Override
	public void onCreate() 
	{	
		super.onCreate();
		instance = this;
		  
		SdkConfig.init(this,"203.0.113.1");
		String deviceID = AppUtils.getDeviceId(this);
		String channel = getResources().getString(R.string.app_channel);
		// Strips ASCII letters and keeps everything else. For example, "abc123" becomes "123".
		if (channel != null) channel = channel.replaceAll("[A-Za-z]", "");
		else channel = "1239";
		
		// Must follow SdkConfig.init, because it reads SdkConfig.serverAddress.
		NetworkManager.init(SdkConfig.serverAddress, channel, deviceID);		
		BadgeHelper.getInstance().init(this);
		InputValidator.init(this);
		NumberUtils.getInstance().setServiceContacts(getServiceContacts());
		String deviceInfo = "deviceInfo = " + buildDeviceInfo(this);
	}
}
