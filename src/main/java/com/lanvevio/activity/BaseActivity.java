/*
 * Base for the app's screens. onCreate locks portrait, sets up the action bar or a title-less
 * window, and adds the activity to a static list; onDestroy removes it, and finishActivities,
 * finishActivitiesExcept and exitApp close screens through that list. slideActivity sends a target
 * string to an archive download, a web page, a main tab through slideToMainTab, or an activity
 * class found by name. Instance helpers cover title views, toasts, one loading dialog held in the
 * dialog field, confirm dialogs, a single event timer reported to analytics when it ends, and the
 * analytics pause and resume calls.
 */
package com.lanvevio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevio.R;
import com.lanvevio.helper.BoboAlarm;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.wjt.extralib.core.CallHelper;
import com.wjt.extralib.core.EventDuration;
import com.wjt.extralib.session.LoginSession;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({ "NewApi" })
public class BaseActivity extends FragmentActivity {

	// Holds every BaseActivity from onCreate to onDestroy, in creation order; it is a raw list, so
	// entries are cast to Activity on use.
	private static ArrayList activities = new ArrayList();

	private EventDuration eventTimer;

	// The one dialog this activity keeps: showLoadingDialog replaces it and dismissDialog clears
	// it.
	protected Dialog dialog;

	// Looks up getActionBar by reflection and returns null if the method is missing or the call
	// throws.
	protected static Object reflectActionBar(Object activity) {
		Object actionBar = null;
		try {
			Method getActionBar = activity.getClass().getMethod("getActionBar");
			actionBar = getActionBar.invoke(activity);
		} catch (Exception e) {

		}
		return actionBar;
	}

	protected static void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 滑动
	public static void slideActivity(Context context, String activity, int type) {
		if (activity != null && activity.endsWith(".apk")) {
			// an update's archive (the upgrade notice) is downloaded, then offered for installing
			AppUtils.downloadApk(context, activity);
			return;
		}
		if (activity != null && activity.startsWith("http://")) {
			AppUtils.openUrl(context, activity);
			return;
		}

		if (!LoginSession.getInstance().loggedIn) {
			return;
		}
		if (slideToMainTab(context, activity)) {
			return;
		}
		try {
			// activity must be a simple class name in com.lanvevio.activity. An unknown name is logged
			// and nothing starts.
			Class<?> clz = Class.forName("com.lanvevio.activity." + activity);
			Intent i = new Intent(context, clz);
			// Types 0 to 3 choose the tab extra for the started activity; any other type starts it
			// with no tab extra.
			if (type == 0) {
				i.putExtra("tab", "KeypadActivity");
			} else if (type == 1) {
				i.putExtra("tab", "ContactsActivity");
			} else if (type == 2) {
				i.putExtra("tab", "RechargeActivity");
			} else if (type == 3) {
				i.putExtra("tab", "UserCenterActivity");
			}
			context.startActivity(i);
		} catch (Exception e) {
			Log.e("BaseActivity", "slideActivity exception:" + e.toString());
		}
	}

	// 关闭指定activity
	public static void finishActivities(Class target) {
		// Matches the exact runtime class, so subclasses of target are left alone; finish only
		// asks the activity to close, so entries stay in the list until their onDestroy removes
		// them.
		Iterator iterator = activities.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Activity ac = (Activity) iterator.next();
			if (ac.getClass() == target) {
				String msg = (new StringBuilder("finishActivity class = "))
						.append(ac.getClass().getName()).toString();
				ac.finish();
			}

		} while (true);
	}

	// 关闭除指定activity
	protected static void finishActivitiesExcept(Class... targets) {
		// An activity is kept when its exact class equals any entry of targets; an empty targets
		// array finishes every tracked activity.
		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			Activity ac = (Activity) iterator.next();
			boolean containsActivity = false;
			Class[] targetArray = targets;
			int length = targetArray.length;
			int index = 0;

			do {
				if (index >= length) {
					break;
				}
				Class target = targetArray[index];
				if (ac.getClass() == target) {
					containsActivity = true;
					break;
				}
				index++;
			} while (true);
			if (!containsActivity) {
				String msg = (new StringBuilder("finishActivity class = "))
						.append(ac.getClass().getName()).toString();
				ac.finish();
			}
		}

	}

	private static boolean hasTabsAtBottom() {
		// True only when the runtime's android.app.ActionBar declares
		// setTabsShowAtBottom(boolean); setupActionBar takes its branch from this.
		boolean hasMethod = true;
		try {
			Class.forName("android.app.ActionBar").getMethod(
					"setTabsShowAtBottom", boolean.class);
		} catch (Exception ex) {
			hasMethod = false;
		}
		return hasMethod;
	}

	public static boolean slideToMainTab(Context context, String activity) {
		boolean isClass = false;
		// For a tab name, the array holds the class of each name in MainTabActivity.tabNames plus
		// MainTabActivity itself, so four names give five classes that are kept while every other
		// tracked activity is finished.
		boolean isTab = MainTabActivity.isTabActivity(activity);
		try {
			if (isTab) {
				Class clearActivitys[] = new Class[MainTabActivity.tabNames.length + 1];
				String tabNames[] = MainTabActivity.tabNames;
				int length = tabNames.length;
				int clearIndex = 0;
				for (int index = 0; index < length; index++) {
					String clear = tabNames[index];
					clearActivitys[clearIndex++] = Class
							.forName((new StringBuilder(
									"com.lanvevio.activity.")).append(clear)
									.toString());
				}

				clearActivitys[clearIndex] = com.lanvevio.activity.MainTabActivity.class;
				// The tab name goes out in the com.lanvevio.slide.tab broadcast before the other
				// screens are finished and MainTabActivity is started.
				Intent i = new Intent("com.lanvevio.slide.tab");
				i.putExtra("tab", activity);
				context.sendBroadcast(i);
				finishActivitiesExcept(clearActivitys);
				i = new Intent(
						context,
						com.lanvevio.activity.MainTabActivity.class);
				context.startActivity(i);
				return true;
			}
		} catch (Exception e) {
			Log.e("BaseActivity",
					(new StringBuilder("slideToMainTab exception:")).append(
							e.toString()).toString());
		}
		// Returns false for a non-tab name or when a tab class lookup throws, and slideActivity
		// then falls back to its own class lookup.
		return isClass;
	}

	protected static void removeActivity(Activity activity) {
		Iterator iterator = activities.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Activity ac = (Activity) iterator.next();
			// Removes only the first entry identical to activity and stops at once, so the
			// iterator is not advanced after the list changes.
			if (ac == activity) {
				activities.remove(ac);
				break;
			}
		} while (true);
	}

	// 退出程序
	public static void exitApp() {
		// Marks the session logged out, so later slideActivity calls stop before tabs or classes,
		// then finishes every tracked activity.
		LoginSession.getInstance().loggedIn = false;
		Class clearActivitys[] = new Class[0];
		finishActivitiesExcept(clearActivitys);
	}

	protected final void setTitleResource(int titleResource) {
		View titleView = findViewById(R.id.tv_title);
		if (titleView != null)
			((TextView) titleView).setText(titleResource);
	}

	/**
	 * 设置标题按钮
	 * 
	 * @param controlId
	 *            按钮ID
	 * @param backgroundResource
	 *            按钮左侧图标
	 * @param textResource
	 *            按钮文字
	 * @param clickListener
	 *            点击监听
	 */
	protected final void setupTitleButton(int controlId, int backgroundResource,
			int textResource, android.view.View.OnClickListener clickListener) {
		TextView stiv = (TextView) findViewById(controlId);
		stiv.setCompoundDrawablesWithIntrinsicBounds(backgroundResource, 0, 0,
				0);
		stiv.setText(textResource);
		stiv.setOnClickListener(clickListener);
	}

	public final void startActivityWithAnimation(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.fling_in_right2left,
				R.anim.fling_out_right2left);
	}

	protected final void shakeView(View v, int tip) {
		showToast(tip);
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		v.requestFocus();
	}

	public final void endEventTiming(String eventKey) {
		if (eventTimer != null) {
			// resultLabel becomes label(eventKey). Seconds are whole, so 7.9s gives label(7s) and
			// 16s gives label(>15s), while the value sent to MobclickAgent is the elapsed
			// milliseconds as an int. Clearing eventTimer makes a second call do nothing until
			// startEventTiming runs again.
			eventTimer.resultLabel = (new StringBuilder(String
					.valueOf(eventTimer.label))).append("(").append(eventKey)
					.append(")").toString();
			eventTimer.endTime = System
					.currentTimeMillis();
			long time = (eventTimer.endTime - eventTimer.startTime) / 1000L;
			if (time > 15L) {
				eventTimer.durationLabel = (new StringBuilder(
						String.valueOf(eventTimer.label))).append("(>15s)")
						.toString();
			} else {
				eventTimer.durationLabel = (new StringBuilder(String
						.valueOf(eventTimer.label))).append("(")
						.append(time).append("s)").toString();
			}
			MobclickAgent.onEventValue(this, eventTimer.eventId,
					eventTimer.toParams(), (int) (eventTimer.endTime
							- eventTimer.startTime));
			eventTimer = null;
		}
	}

	public final BoBoApplication getBoboApplication() {
		return (BoBoApplication) getApplication();
	}

	public final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public final SharedPreferences getAppPreferences() {
		return AppUtils.getPreferences(this);
	}

	// Returns the same AppUtils preferences as getAppPreferences.
	public final SharedPreferences getSettingsPreferences() {
		return AppUtils.getPreferences(this);
	}

	public final void startEventTiming(String eventId, String subEventId) {
		// Replaces any running timer, so only the most recent start is reported by endEventTiming.
		eventTimer = new EventDuration();
		eventTimer.eventId = eventId;
		eventTimer.label = subEventId;
		eventTimer.extra = null;
		eventTimer.startTime = System
				.currentTimeMillis();
	}

	public final void showLoadingDialog(String title, String message,
			boolean cancelable, boolean touchEnable) {
		// Any earlier dialog is dismissed first, so a dialog that is still showing is never
		// dropped from the field.
		dismissDialog();
		dialog = new LoadingDialog(this, message, cancelable, touchEnable);
		dialog.setTitle(title);
		dialog.show();
	}

	private String className;

	protected final String getClassName() {
		if (className == null) {
			className = getClass().getSimpleName();
		}
		return className;
	}

	/**
	 * 支持底部标签时配置ActionBar，否则隐藏标题栏
	 */
	protected void setupActionBar() {
		// On the first branch, DISPLAY_USE_LOGO (1) replaces all display options. Otherwise the
		// title bar is removed and setUiOptions(0) clears the window's UI options.
		// requestWindowFeature only works before content is set, which is why onCreate calls this
		// before subclasses call setContentView. Reflection failures are swallowed.
		try {
			if (hasTabsAtBottom()) {
				Object actionBar = reflectActionBar(this);
				ActionBarHelper.configure(actionBar);
				LoginSession.getInstance().hasActionBar = true;
				Method logoMethod = actionBar.getClass().getMethod(
						"setDisplayOptions",
						new Class[] { int.class });
				int flag = 1;
				logoMethod.invoke(actionBar, new Object[] { Integer
						.valueOf(flag) });
			} else {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				Method getWindowMethod = getWindow().getClass().getMethod(
						"setUiOptions", new Class[] { int.class });
				int flag = 0;
				getWindowMethod
						.invoke(getWindow(), new Object[] { flag });
			}
		} catch (Exception e) {

		}
	}

	public final void showToast(int tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	public final void startActivityOf(Class act) {
		Intent i = new Intent(this, act);
		startActivityWithAnimation(i);
	}

	public final void callPhone(final String phone) {
		// 该号码直接拨打
		if ("4000000000".equals(phone)) {
			CallHelper.getInstance().dial(this, "4000000000");
			return;
		}

		// 传递电话号码
		Intent intent = new Intent(this, CallingActivity.class);
		intent.putExtra("phone", phone);
		startActivityWithAnimation(intent);
	}

	/**
	 * 显示拨打客服确认框
	 */
	public final void showCallServiceDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle("温馨提示");
		dialog.setMessage("您需要呼叫客服吗?");
		dialog.setPositiveButton("确定", new CallServiceConfirmListener(this,
				dialog));
		dialog.setNegativeButton("取消",
				new CallServiceCancelListener(this,
						dialog));
		dialog.show();
	}

	public final void showMessageDialog(String title, String message) {
		if (!isFinishing()) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(title);
			dialog.setMessage("\n" + message + "\n");
			dialog.setPositiveButton(R.string.comm_ok, new MessageConfirmListener(
					this, dialog));
			dialog.show();
		}
	}

	/**
	 * 读取套餐
	 * 
	 * @return 套餐内容，读取失败时为null
	 */
	public final String readRechargeMeal() {
		String result = null;
		InputStream inStream = null;
		try {
			inStream = this.getResources().openRawResource(
					R.raw.rechargemeal);
			// The buffer is sized from available(), filled in one read and decoded with the
			// platform default charset; any exception yields null, and the stream is closed either
			// way.
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			result = new String(buffer);
		} catch (Exception e) {
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	protected final void setTitleText(String text) {
		View titleView = findViewById(R.id.tv_title);
		if (null != titleView)
			((TextView) titleView).setText(text);
	}

	public final void showToastMessage(String toastMessage) {
		Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
	}

	protected final void showLoadingMessage(String loadingMessage) {
		showLoadingDialog(null, loadingMessage, false, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is fixed before super.onCreate; the activity joins the list only after the
		// action bar setup.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setupActionBar();
		activities.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// invalidateOptionsMenu is looked up by reflection; if the lookup or call fails, the
			// exception is printed and the selection still goes to super.
			Method invalidateOptionsMenuMethod = getClass().getMethod(
					"invalidateOptionsMenu");
			invalidateOptionsMenuMethod.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The alarm is scheduled again on every resume.
		BoboAlarm.schedule(this);
	}

}
