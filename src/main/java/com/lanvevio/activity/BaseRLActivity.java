/*
 * Base activity for the login and registration screens. startLogin runs a LoginCallback on a
 * BackgroundTask, and finishLogin records the session, saves the credentials and opens
 * MainTabActivity. While the activity exists it registers an SMS broadcast receiver and an SMS
 * content observer. handleSms parses a message text and passes a verification code or an account
 * and password pair to the overridable hooks onVerifyCode and onLoginStatus. A matched message
 * also cancels the pending timeoutTask on the shared messageHandler.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;

import com.lanvevio.R;
import com.lanvevio.service.BoBoService;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.NetworkManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseRLActivity extends AdsActivity
{
	
	/**
	 * Empty hook. handleSms calls it with source "sms" once a message yields both an account and a
	 * password.
	 */
	protected   void onLoginStatus(String account,String pwd,String source){};
	public final void finishLogin(String account, String netLevel, String pwd, String netInfo, String msg)
	{
		// An empty class array is passed, so no activity class is exempted.
		finishActivitiesExcept(new Class[0]);
		// The values go into the process-wide LoginSession singleton, which
		// BoBoApplication.reconnect reads next. netLevel is stored as the phone here and again in
		// the preferences below.
		LoginSession.getInstance().loggedIn  =true;
		LoginSession.getInstance().password = pwd;
		LoginSession.getInstance().account = account;
		LoginSession.getInstance().phone = netLevel;
		String imsi = AppUtils.getImsi(this);
		// Create the launcher shortcut only once
		if(AppUtils.getPreferences(this).getBoolean("shortcut", false) == false){
			Intent shortcutIntent = new Intent(this, MainTabActivity.class);
			shortcutIntent.setAction("android.intent.action.MAIN");
			shortcutIntent.addCategory("android.intent.category.LAUNCHER");
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			Intent intentTmp = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intentTmp.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intentTmp.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			// Setting "duplicate" to false asks the launcher not to add a second icon when one
			// already exists.
			intentTmp.putExtra("duplicate", false);
			intentTmp.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
			sendBroadcast(intentTmp);
		}		
		// The values are written in one commit. The "shortcut" flag set here keeps the check above
		// from sending the broadcast again on later logins.
		SharedPreferences.Editor editor = AppUtils.getPreferences(this).edit();
		editor.putString("username", account);
		editor.putString("password", pwd);
		editor.putString("imsi", imsi);
		editor.putString("phone", netLevel);
		editor.putBoolean("shortcut", true);
        editor.commit();
        
		// netInfo is passed under the same "first" extra to both MainTabActivity and BoBoService.
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.putExtra("first", netInfo);
		startActivity(intent);
		
		((BoBoApplication) getApplication()).queryBalance(0);
		((BoBoApplication) getApplication()).reconnect();
		
		Intent service = new Intent(this,  BoBoService.class);
		service.putExtra("first",netInfo);
		service.putExtra("msg", msg);
        service.setAction("com.okboo.login");  
        startService(service);
	}
	/**
	 * Starts the "login" timing event tagged with source, then returns at once. The network work
	 * and its result are left to LoginCallback, which runs on the BackgroundTask with a new
	 * NetworkManager.
	 */
	protected final void startLogin(String account,String pwd,String source)
	{
		startEventTiming("login", source);		
		NetworkManager net = new NetworkManager();
		LoginCallback netCallback = new LoginCallback(this, net, account, pwd);
		BackgroundTask callTask = new BackgroundTask(this, netCallback);
		callTask.start();
	}
	protected  void onMessage(String message){};
	protected void onVerifyCode(String code){};
	protected void onNotice(String pms_body){};	
	/**
	 * Created with the activity, so it already exists when onCreate registers it.
	 */
	private  BroadcastReceiver	smsReceiver	= new SmsReceiver(this);
	/**
	 * Guards the unregister in onDestroy, because unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered;
	private SmsObserver contentObserver;
	private final int count = 0;
	int attemptCount = 0;
	// Reads a verification code or the account credentials from an incoming SMS
	protected final synchronized void handleSms(String text)
	{
		// The method is synchronized, so concurrent calls run one at a time. Null text, text under
		// 10 characters, and any call once attemptCount exceeds 1 are ignored.
		if (attemptCount > 1 || text == null || text.length() < 10) return;
		// [\s\S]* also crosses line breaks, and group 2 is the digit run after the code label. For
		// example, a text ending in "验证码4821" gives onVerifyCode("4821").
		Pattern pattern = Pattern.compile("拨拨提示([\\s\\S]*)验证码(\\d+)");
		Matcher m = pattern.matcher(text);
		if (m.find()) {
			onVerifyCode(m.group(2));
			messageHandler.removeCallbacks(timeoutTask);
		}else {
			// The account is the digits after "拨拨帐户：" up to a full-width comma. The password is
			// the shortest text between "登录密码：" and the next full-width comma. Both must be
			// present, otherwise the method returns without calling any hook.
			pattern = Pattern.compile("拨拨帐户：(\\d+)，");
			m = pattern.matcher(text);
			String account ="";
			if(m.find()){
				account = m.group(1);
				pattern = Pattern.compile("登录密码：(.+?)，");
				m = pattern.matcher(text);
				String pwd = "";
				if(m.find()){
					pwd = m.group(1);
				}else {
					return;
				}
				onLoginStatus(account,pwd,"sms");
				// Reports result code "0" to the event timing.
				endEventTiming("0");
				getClassName();
				// Cancels the pending timeout so it cannot fire after a message has been matched.
				messageHandler.removeCallbacks(timeoutTask);
			}else{
				return;
			}
						
		}
	}
	protected void onStartUp(){};
	protected void onShutDown(){};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The SMS that handleSms reads (code, account and password); onDestroy unregisters both
		registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
		receiverRegistered = true;
		// With the second argument true, the observer also sees changes under descendants of
		// SMS_URI. Its callbacks go through messageHandler.
		contentObserver = new SmsObserver(this, messageHandler);
		getContentResolver().registerContentObserver(SmsObserver.SMS_URI, true, contentObserver);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dismissDialog();
		// Each listener is unregistered only if it was set up. The timeout is removed so it cannot
		// run after the activity is gone.
		if (receiverRegistered) unregisterReceiver(smsReceiver);
		if (contentObserver != null) getContentResolver().unregisterContentObserver(contentObserver);
		messageHandler.removeCallbacks(timeoutTask);
	}
	/**
	 * Field initializers, so both exist before onCreate hands messageHandler to the observer.
	 */
	Handler messageHandler = new MessageHandler(this);
	private  Runnable timeoutTask = new TimeoutTask(this);
}
