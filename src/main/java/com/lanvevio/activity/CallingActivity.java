/*
 * Screen shown while a call is placed through the server. onCreate normalises the dialed number,
 * adds the stored area code to bare local numbers, and shows the name and location. It then starts
 * a CallCallback on a BackgroundTask, a ringing animation, and a delayed timeout message.
 * onCallResult turns the server's result code into a connected state or into a toast followed by a
 * delayed finish. The activity finishes itself when it resumes after a pause and listens for an
 * off-hook broadcast until it is destroyed.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;
import com.wjt.lib.service.PhoneReceiver;
import com.wjt.lib.manager.CallReporter;
import com.wjt.lib.util.InputValidator;
import com.wjt.lib.contact.NumberUtils;

import org.json.JSONObject;

public class CallingActivity extends BaseActivity {
	/**
	 * Set in onPause, and read by onResume to detect a return to this screen.
	 */
	private boolean paused;
	/**
	 * True when the number came from the intent data rather than the "phone" extra. The activity
	 * then returns to the dialer when it closes after a pause.
	 */
	private boolean fromUri;

	/**
	 * Delay before message 1 is sent to CallingHandler.
	 */
	private int timeoutMs = 20000;

	int pendingState = 0;
	int tickCount = 0;
	/**
	 * phoneNumber is the dialed number after prefix stripping. fullNumber may also carry the area
	 * code.
	 */
	String fullNumber = "";
	String phoneNumber = "";
	private String sessionId = "";

	private TextView nameView;
	private TextView phoneView;
	private TextView locationView;
	boolean enabled = true;
	
	final void showNotice(String notice) {
		showToastMessage(notice);
	}

	private void hasTabsAtBottom(){
		// Every failure path in onCallResult and onCreate ends here, running FinishTask one second
		// later.
		handler.postDelayed(new FinishTask(this), 1000);
	}

	// Handles the server reply to the call request
	final void onCallResult(Object result) {
		// Results that arrive after the activity has started finishing are ignored.
		if (!isFinishing()) {
			// Shown when result is null or parsing throws.
			String message = "网络请求失败, 请重试";
			try {
				if (result != null) {
					JSONObject json = (JSONObject) result;
					message = AppUtils.getMessage(json);
					// String concatenation makes numeric and string codes compare the same way.
					// "0" and "-6" both count as connected, but "-6" also shows the server
					// message. "-1" becomes the balance notice, and any other code keeps the
					// server message.
					String code = "" + json.get("result");
					endEventTiming("" + code);
					if ("0".equals(code)) {
						onCallConnected();
						return;
					}
					if ("-6".equals(code)) {
						onCallConnected();
						message = AppUtils.getMessage(json);
						showNotice(message);
						return;
					}
					if ("-1".equals(code)) {
						message = "您账号的余额不足, 请及时充值!";
					} else if ("-3".equals(code)) {
						// For "-3", a number that still starts with 400 after removing "tel:" gets
						// the unsupported-400 notice, and any other number gets the empty-number
						// notice.
						message = phoneNumber.replace("tel:", "").startsWith("400")
								? "很抱歉，" + getResources().getString(R.string.app_name) + "暂不支持拨打400电话！"
								: "您拨打的号码为空号,请检查!";
					}
				} else {
					// A null result is timed with code "404".
					endEventTiming("404");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only codes other than "0" and "-6" reach this point.
			showNotice(message);
			hasTabsAtBottom();
		}
	}
	
	private void startAnimation()
	{
		ImageView drImage = (ImageView) findViewById(R.id.iv_call_dr);
		// AnimationTask receives five drawable frames and six text views and starts after 500 ms.
		// It is kept in updateTask so onDestroy can cancel it.
		int[] identifier = { R.drawable.ic_call1, R.drawable.ic_call2, R.drawable.ic_call3, R.drawable.ic_call4,
				R.drawable.ic_call5 };
		int[] textID = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6 };
		TextView[] textViews = new TextView[textID.length];
		for (int i = 0, length = textID.length; i < length; ++i) 
			textViews[i] = (TextView)findViewById(textID[i]);

		updateTask = new AnimationTask(this, textViews, drImage, identifier);
		handler.postDelayed(updateTask, 500);
	}
	
	Handler handler = new CallingHandler(this);
	Runnable updateTask;
	
	final void onCallConnected(){
		// Records the number with CallReporter, sets PhoneReceiver.a, broadcasts to clear the
		// keypad number, and starts the "offhook" timing.
		CallReporter.getInstance().record(phoneNumber,sessionId);				
		PhoneReceiver.a = true;
		sendBroadcast(new Intent("com.okboo.clear.kepadnum"));
		startEventTiming("offhook", "auto");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before either early return, so the unconditional unregister in onDestroy
		// always has a registration to match.
		registerReceiver(offhookReceiver, new IntentFilter("com.wjt.phone.offhook"));
		// A recreated instance finishes instead of placing the call a second time.
		if (savedInstanceState != null){
			finish();
			return;
		}

		setContentView(R.layout.layout_calling2);
		// Without a network, the dialog is shown and no call, animation or timeout is started.
		if(!AppUtils.isNetworkAvailable()){
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.comm_pro);
			dialog.setMessage(R.string.noNet);
			dialog.setPositiveButton(R.string.netSet, new NetSettingsListener(this,dialog));
			dialog.setNegativeButton(R.string.comm_cancel, new CancelListener(this,dialog));
			dialog.show();
			return;
		}
		try
		{	
			if(!LoginSession.getInstance().hasShowCall())
				findViewById(R.id.showcall).setVisibility(AppUtils.getPreferences(this).getBoolean("openshowcall", false)?View.VISIBLE:View.GONE);
			Intent intent = getIntent();
			// Falls back to the intent data string, such as a tel: URI, when there is no "phone"
			// extra.
			phoneNumber = intent.getStringExtra("phone");;
			
			String contactName = intent.getStringExtra("name");
			if (phoneNumber == null)
			{
				fromUri = true;
				phoneNumber = intent.getData().toString();
			}
			
			phoneNumber = NumberUtils.normalize(phoneNumber);		
			// Strip a dial-through prefix
			if (phoneNumber.length() == 16)
			{
				String s = phoneNumber.substring(0, 5);
				if (s.equals("12593") || s.equals("17951")) phoneNumber = phoneNumber.substring(5);								
			}
			fullNumber = phoneNumber;
			// Local numbers get the area code in front
			if(phoneNumber.length() == 8 || phoneNumber.length() == 7){
				// Special numbers and numbers starting with 800 or 400 are left unchanged.
				if(!InputValidator.isSpecialNumber(phoneNumber) && !phoneNumber.startsWith("800") && !phoneNumber.startsWith("400")){
					// "localcode" is preferred and "phonecode" is the fallback. For example, "021"
					// and "12345678" give "02112345678". If neither is set, the user is told to
					// set an area code and the activity finishes.
					String phonecode = AppUtils.getPreferences(this).getString("localcode", AppUtils.getPreferences(this).getString("phonecode", ""));
					if("".equals(phonecode))
					{
						showToast(R.string.phone_area);
						this.finish();
						return;
					}
					fullNumber=phonecode+fullNumber;
				}
			}
			
			nameView = (TextView) findViewById(R.id.txt_call_name);
			phoneView = (TextView) findViewById(R.id.txt_phone);
			locationView = (TextView) findViewById(R.id.txt_Location_Info);
			String str1 = null;
			// Built-in contacts are looked up by phoneNumber, without the area code, and the name
			// from the intent wins when given. Other numbers resolve their name and location
			// through PhoneNumberInfo from fullNumber.
			ServiceContact contact = NumberUtils.getInstance().findByNumber(phoneNumber);
			if (contact != null) {
				nameView.setText(contactName != null ? contactName : contact.name);
				phoneView.setText(phoneNumber);
				str1 = contact.getLocation(phoneNumber);
			} else {
				PhoneNumberInfo info = new PhoneNumberInfo();
				info.setNumber(fullNumber);
				str1 = info.getLocation();
				nameView.setText(info.getName());
				phoneView.setText(fullNumber);
			}
			locationView.setText(str1);
			startEventTiming("call", "normal");			
			CallCallback callback = new CallCallback(this);
			BackgroundTask task = new BackgroundTask(this,callback );
			task.start();			
			startAnimation();
			// Message 1 fires after timeoutMs unless onDestroy removes it first.
			handler.sendEmptyMessageDelayed(1, timeoutMs);
		}
		catch (Exception e) {			
			// Any exception while preparing the call closes the screen through the delayed finish.
			hasTabsAtBottom();
			e.printStackTrace();
		}
	}

	private BroadcastReceiver offhookReceiver = new OffhookReceiver(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Clears the flag that onCallConnected set.
		PhoneReceiver.a = false;
		handler.removeMessages(1);
		handler.removeCallbacks(updateTask);
		unregisterReceiver(offhookReceiver);		
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning after a pause, for example once the phone app has been in front, closes this
		// screen. If it was opened from a URI, the user is also taken back to the dialer.
		if (paused) {
			finish();
			if (fromUri)
				AppUtils.returnToDialer(this);
		}
	}
	
}
