/*
 * User center tab. It shows the session's account details, badge counts for two message
 * categories, and links to other screens. onCreate finds the views, registers noticeReceiver for
 * notice, balance-update and award broadcasts, and binds the clicks. onResume asks BalanceManager
 * for a fresh balance and redraws the user info from LoginSession each time the tab returns. The
 * comment entry opens the app market with request code 11111, and both onActivityResult for that
 * code and onDestroy clear awaitingComment.
 */
package com.lanvevio.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.api.BalanceManager;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.RequestTask;

import java.util.List;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

	private TextView kcidText;
	
	private TextView phoneText;
	
	private TextView balanceText;
	
	private TextView balanceMinuteText;
	
	private TextView balanceDateText;
	
	private TextView vipDayText;
	
	private TextView displayDayText;
	
	private TextView privilegeCountText;
	
	private TextView noticeCountText;
	
	/**
	 * This title and warningTitle are passed to BadgeHelper, together with kcid and "center", as
	 * lookup keys.
	 */
	private final String privilegeTitle = "优惠活动";
	
	private final String warningTitle = "温馨提示";
	
	private ImageView avatarView;
	
	/**
	 * Hidden in onCreate but still given the click listener in bindClickListeners, so making it
	 * visible is enough for taps to reach the market link.
	 */
	View commentView;
	
	/**
	 * Cleared when the market returns with request code 11111 and again when the activity is
	 * destroyed.
	 */
	boolean awaitingComment = false;
	
	private BroadcastReceiver noticeReceiver;
	
	private Runnable rateRunnable;
	
	private com.wjt.extralib.api.BalanceCallback balanceListener;
	
	{
		// These are created in the instance initializer, so they exist before onCreate registers
		// the receiver and before onResume passes balanceListener.
		noticeReceiver = new UserCenterReceiver(this);
		rateRunnable = new CommentRewardRunnable(this);
		balanceListener = new BalanceUpdateListener(this);
	}

	/**
	 * Refreshes the two badge counters. A count above 0 shows its number, and 0 or less hides the
	 * counter view entirely.
	 */
	void hasTabsAtBottom() {
		int privilegeCount = BadgeHelper.getInstance().getBadgeCount(
				LoginSession.getInstance().kcid, privilegeTitle, "center");
		int warningCount = BadgeHelper.getInstance().getBadgeCount(
				LoginSession.getInstance().kcid, warningTitle, "center");
		if (privilegeCount > 0) {
			privilegeCountText.setVisibility(View.VISIBLE);
			privilegeCountText.setText(new StringBuilder(String.valueOf(privilegeCount)).toString());
		} else {
			privilegeCountText.setVisibility(View.GONE);
		}
		if (warningCount > 0) {
			noticeCountText.setVisibility(View.VISIBLE);
			noticeCountText.setText(new StringBuilder(String.valueOf(warningCount)).toString());
		} else {
			noticeCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * Event time of the last back press that showed the exit hint; 0 means there has been none
	 * yet.
	 */
	private long lastBackTime = 0;

	/**
	 * Each call starts a new RequestTask with a fresh callback bound to this activity.
	 */
	final void startRequestTask() {
		RequestTaskCallback callback = new RequestTaskCallback(this);
		new RequestTask(this, callback).start();
	}

	private void bindClickListeners() {
		commentView.setOnClickListener(this);
		final int[] clickIds = new int[] {
			R.id.v_shop, R.id.v_privilege, R.id.v_notice, R.id.v_draw,
			R.id.v_download, R.id.v_recommend, R.id.v_share,
			R.id.v_balance_recharge, R.id.v_vip_renew,
			R.id.v_display_renew
		};
		for (int id : clickIds)
			findViewById(id).setOnClickListener(this);
	}

	/**
	 * Sleeps for one second before reading the top task, which blocks the calling thread. It
	 * returns the top activity's package, or an empty string when no task is listed or any
	 * exception occurs, including an interrupted sleep.
	 */
	final String getTopPackageName() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		try {
			Thread.sleep(1000);
			List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
			if (!rti.isEmpty())
				return rti.get(0).topActivity.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	final void refreshUserInfo() {
		LoginSession session = LoginSession.getInstance();
		// A null or empty vipType shows the non-VIP avatar.
		if (TextUtils.isEmpty(session.vipType))
			avatarView.setImageResource(R.drawable.fei_vip);
		else
			avatarView.setImageResource(R.drawable.vip);
		/*Change kcid*/
		kcidText.setText(getString(R.string.center_kcid_formatter, session.kcid));
		/*Change phone*/
		phoneText.setText(getString(R.string.center_phone_formatter, session.phone));
		/*Change balance*/
		SpannableString spannableBalance = new SpannableString(getString(R.string.center_balance_fomatter, session.balance));
		// The color starts at character 3 and stops one character before the end, so the formatted
		// text must have three characters before the amount and one after it. For a 10-character
		// text, indices 3 to 8 are colored.
		spannableBalance.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.center_balance)), 3, spannableBalance.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceText.setText(spannableBalance);
		/*Change valid minutes*/
		balanceMinuteText.setText(getString(R.string.center_minute_fomatter, session.minutes));
		/*Change valid date*/
		if (session.validityRecords == null || session.validityRecords.length() == 0) {
			balanceDateText.setText(getString(R.string.center_vaild_date_fomatter, session.validDate));
		} else {
			String date = session.validityRecords.optJSONObject(0).optString("exp_time");
			if (date.length() > 10)
				date = date.substring(0, 10);
			balanceDateText.setText(getString(R.string.center_vaild_date_fomatter, date));
		}
		/*Change vip leave days*/
		vipDayText.setText(getString(R.string.center_leave_day_formatter, TextUtils.isEmpty(session.leaveDay) ? "0" : session.leaveDay));
		/*Change display days*/
		displayDayText.setText(getString(R.string.center_display_day_formatter, TextUtils.isEmpty(session.displayDay) ? "0天" : session.displayDay));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 11111 is the request code used when the comment entry opens the market.
		if (requestCode == 11111)
			awaitingComment = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.tv_right:
		    	startActivityOf(SettingActivity.class);
		    	break;
		    case R.id.v_shop:
		    	startActivityOf(ShopActivity.class);
		    	break;
		    case R.id.v_privilege:
		    	Intent privilegeIntent = new Intent(this, FreeActivity.class);
		    	privilegeIntent.putExtra("category",
		    			getString(R.string.center_privilege));
		    	startActivityWithAnimation(privilegeIntent);
		    	break;
		    case R.id.v_notice:
		    	Intent noticeIntent = new Intent(this, MessageActivity.class);
		    	noticeIntent.putExtra("category", getString(R.string.center_notice));
		    	startActivityWithAnimation(noticeIntent);
		    	break;
		    case R.id.v_draw:
		    	startActivityOf(LotteryActivity.class);
		    	break;
		    case R.id.v_download:
		    	startActivityOf(WallActivity.class);
		    	break;
		    case R.id.v_recommend:
		    	startActivityOf(RecommendActivity.class);
		    	break;
		    case R.id.v_share:
		    	Intent shareIntent = new Intent(this, ShareActivity.class);
		    	shareIntent.putExtra("ShareType", 1);
		    	startActivityWithAnimation(shareIntent);
		    	break;
		    case R.id.v_comment:
				try {
					// If no app handles the market URI, startActivityForResult throws and the
					// toast is shown; the reward thread then never starts.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivityForResult(it, 11111);
					// The reward runnable starts only when the stored EARN_HAOPING_FIRST value
					// differs from the current kcid.
					String kcid = AppUtils.getPreferences(this).getString("EARN_HAOPING_FIRST", "");
					if (!LoginSession.getInstance().kcid.equals(kcid))
						new Thread(rateRunnable).start();
				} catch (Exception e) {
					showToastMessage("您还没有安装应用市场");
				}
				break;
		    case R.id.v_balance_recharge:
		    	slideToMainTab(this, "RechargeActivity");
				break;
		    case R.id.v_vip_renew:
		    	startActivityOf(VipActivity.class);
		    	break;
		    case R.id.v_display_renew:
		    	startActivityOf(DisplayActivity.class);
		    	break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_tab_center);
		/*Find all views*/
		kcidText = (TextView) findViewById(R.id.tv_kcid);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		balanceMinuteText = (TextView) findViewById(R.id.tv_balance_minute);
		balanceDateText = (TextView) findViewById(R.id.tv_balance_date);
		vipDayText = (TextView) findViewById(R.id.tv_vip_day);
		displayDayText = (TextView) findViewById(R.id.tv_display_day);
		privilegeCountText = (TextView) findViewById(R.id.tv_privilege_count);
		noticeCountText = (TextView) findViewById(R.id.tv_notice_count);
		commentView = findViewById(R.id.v_comment);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		/*Set title*/
		setTitleResource(R.string.tab_center);
		this.setupTitleButton(R.id.tv_right, R.drawable.ic_set, R.string.title_null, this);
		this.findViewById(R.id.tv_right).setPadding(25, 0, 25, 0);
		/*Register notice receiver*/
		IntentFilter filter = new IntentFilter();
		// The receiver stays registered until onDestroy unregisters it, so broadcasts are still
		// received while the tab is in the background.
		filter.addAction("cn.bobo.notice.center");
		filter.addAction("com.okboo.balance.update");
		filter.addAction("com.wjt.adskd.award");
		registerReceiver(noticeReceiver, filter);
		/*Disable comment view*/
		commentView.setVisibility(View.GONE);
		/*Initialize views*/
		hasTabsAtBottom();
		/*Bind click listeners*/
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(noticeReceiver);
		awaitingComment = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// With no action bar, back must be pressed twice within 2300 ms to exit. A press at 5000
		// ms followed by one at 6500 ms exits. A second press at 8000 ms only shows the hint again
		// and resets the time. Other keys, and back when an action bar exists, go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && !LoginSession.getInstance().hasActionBar) {
			if ((event.getEventTime() - lastBackTime) < 2300L) {
				this.exitApp();
			} else {
				this.showToastMessage("再按一次退出");
				lastBackTime = event.getEventTime();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		// Results of the balance request come back through balanceListener. refreshUserInfo right
		// after it draws the values the session already holds.
		BalanceManager.refreshBalance(balanceListener);
		refreshUserInfo();
		super.onResume();
	}

}
