/*
 * Runs the earn tab, a grid of entry points. They lead to recommend, share, lottery, shop, an
 * offers wall, rating in the app market, and two message categories. Badge counts for the
 * categories come from BadgeHelper, keyed by the session's kcid, and are drawn in onCreate; news
 * images come from an AdLoader that is given newsHandler. A receiver registered in onCreate and
 * removed in onDestroy listens for notice and award broadcasts. Rating uses request code 11111 and
 * the ratingPending flag.
 */
package com.lanvevio.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.helper.AdLoader;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.util.AppUtils;
import com.wjt.ads.AdManager;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.NetworkManager;

import java.util.List;

public class EarnActivity extends AdsActivity implements View.OnClickListener {
	/**
	 * Index 0 and 1 serve both as badge category keys and as the "category" extra for FreeActivity
	 * and MessageActivity, so they must stay in step.
	 */
	private static final String[] categories = new String[] {"优惠活动", "温馨提示" };
	
	private ImageView[] newsImages;
	private AdLoader newsLoader;
	private Handler newsHandler = new EarnNewsHandler(this);
	private TextView msgText;
	int pendingCount;
	/**
	 * ratingTask runs on a new thread; ratingPending is cleared when request 11111 returns and
	 * again in onDestroy.
	 */
	Runnable ratingTask = new EarnRatingTask(this);
	boolean ratingPending;
	long lastBackTime = 0L;
	BroadcastReceiver noticeReceiver = new EarnNoticeReceiver(this);

	/**
	 * Wraps this activity in an EarnTaskCallback and starts a BackgroundTask with it.
	 */
	static void startBackgroundTask(EarnActivity activity) {
		EarnTaskCallback callback = new EarnTaskCallback(activity);
		new BackgroundTask(activity, callback).start();
	}

	final void refreshBadges() {
		// Both counts use the "center" scope and the current kcid; a count of 0 or less hides its
		// label.
		int privilegeCount = BadgeHelper.getInstance().getBadgeCount(LoginSession.getInstance().kcid, categories[0], "center");
		int noticeCount = BadgeHelper.getInstance().getBadgeCount(LoginSession.getInstance().kcid, categories[1], "center");
		TextView privilegeCountView = (TextView) findViewById(R.id.tv_privilege_count);
		TextView noticeCountView = (TextView) findViewById(R.id.tv_notice_count);
		if (privilegeCount > 0) {
			privilegeCountView.setVisibility(View.VISIBLE);
			privilegeCountView.setText(new StringBuilder(String.valueOf(privilegeCount)).toString());
		}
		else {
			privilegeCountView.setVisibility(View.GONE);
		}
		
		if (noticeCount > 0) {
			noticeCountView.setVisibility(View.VISIBLE);
			noticeCountView.setText(new StringBuilder(String.valueOf(noticeCount)).toString());
		} else {
			noticeCountView.setVisibility(View.GONE);
		}
	}

	final void refreshNewsImages() {
		if ((this.newsImages != null)&&(this.newsImages.length > 0)) {
            // Each ImageView's tag holds the key passed to the loader; a missing bitmap falls back
            // to the placeholder drawable.
            for (ImageView iv : newsImages) {
                String filepath=(String)iv.getTag();
                Bitmap img = newsLoader.getBitmap(filepath);
                if (img != null) {
                    iv.setImageBitmap(img);
                } else {
                    iv.setImageResource(R.drawable.ic_news_past);
                }
            }
        }
	}

	/**
	 * Returns the package of the top activity of the first running task, or "" when the list is
	 * empty or any step throws.
	 */
	final String getTopPackageName() {
		ActivityManager mAm = (ActivityManager) getSystemService("activity");
		String packageName="";
		try {
			// Sleeps 1000 ms on whatever thread calls this method before querying.
			Thread.sleep(1000L);
			List taskList = mAm.getRunningTasks(1);
			if (!taskList.isEmpty()) {
				ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) taskList.get(0);
				packageName = taskInfo.topActivity.getPackageName();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return packageName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 11111 is the request code used for the market rating intent below.
		if ((requestCode == 11111)) {
			this.ratingPending = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			showCallServiceDialog();
			break;
		case R.id.llyt_recom:
			startActivityOf(RecommendActivity.class);
			break;
		case R.id.llyt_share: {
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("ShareType", 1);
			startActivityWithAnimation(intent);
			break;
		}
		case R.id.llyt_lottery:
			startActivityOf(LotteryActivity.class);
			break;
		case R.id.llyt_rating: {
			try {
				// If no app handles the market URI, startActivityForResult throws
				// ActivityNotFoundException, and the catch turns it into a toast.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				startActivityForResult(intent, 11111);

				String earn_haoping_first = AppUtils.getPreferences(this).getString("EARN_HAOPING_FIRST", "");
				// ratingTask starts only when the stored EARN_HAOPING_FIRST value differs from the
				// current kcid. The stored value defaults to "".
				if (!LoginSession.getInstance().kcid.equals(earn_haoping_first)) {
					new Thread(this.ratingTask).start();
				}
			} catch (Exception ex) {
				showToastMessage("您还没有安装应用市场");
			}

			break;
		}
		case R.id.v_super: {
			// The offers wall is initialised on every click with the stored username ("" if
			// absent) before it is shown.
			AdManager.getInstance().init(this, AppUtils.getPreferences(this).getString("username", ""), "BoBo");
			AdManager.getInstance().showOffersWall(this);
			break;
		}
		case R.id.v_shop:
			startActivityOf(ShopActivity.class);
			break;
		case R.id.iv_privilege: {
			Intent intent = new Intent(this, FreeActivity.class);
			intent.putExtra("category", categories[0]);
			startActivityWithAnimation(intent);
			return;
		}
		case R.id.iv_notice: {
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtra("category", categories[1]);
			startActivityWithAnimation(intent);
			return;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_earn);
		setTitleText(getString(R.string.tab_earn));
		// Loading starts before any views are wired, with newsHandler passed to the loader.
		this.newsLoader = new AdLoader(this, "QueryNewsImg", this.newsHandler, "News");
		this.newsLoader.load();
		setupTitleButton(R.id.tv_right, R.drawable.dot,
				R.string.rechtitleright, this);
		findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);
		msgText = (TextView)findViewById(R.id.tv_msg);
		View ratingView = findViewById(R.id.llyt_rating);
		// The rating entry is hidden for this one channel id and shown for every other.
		if (NetworkManager.channelId.equals("25985")) {
			ratingView.setVisibility(View.GONE);
		} else {
			ratingView.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.llyt_recom).setOnClickListener(this);
		findViewById(R.id.llyt_share).setOnClickListener(this);
		findViewById(R.id.llyt_lottery).setOnClickListener(this);
		findViewById(R.id.iv_privilege).setOnClickListener(this);
		findViewById(R.id.iv_notice).setOnClickListener(this);
		ratingView.setOnClickListener(this);
		findViewById(R.id.v_super).setOnClickListener(this);
		findViewById(R.id.v_shop).setOnClickListener(this);
		// Badges and images are drawn once here from whatever data is already available.
		refreshBadges();
		refreshNewsImages();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.bobo.notice.center");
		filter.addAction("com.wjt.adskd.award");
		// Unregistered in onDestroy.
		registerReceiver(this.noticeReceiver, filter);
		loadAds(1, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.noticeReceiver);
		// Reset together with the receiver removal when the activity is destroyed.
		this.ratingPending = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With an action bar, the key falls through to default handling. Otherwise a
		// second press within 2300 ms exits.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (!LoginSession.getInstance().hasActionBar)) {
			// Presses at 5000 and 6000 exit; presses at 5000 and 8000 toast twice, and the second
			// press restarts the window.
			if (event.getEventTime() - lastBackTime < 2300L) {
				exitApp();
			} else {
				showToastMessage("再按一次退出");
				lastBackTime = event.getEventTime();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
