/*
 * Settings screen. onCreate sets up the title buttons, shows the session's kcid and makes this
 * activity the click listener for every view in clickIds. onClick sends each id to another screen,
 * an external web page, an update check or a logout confirmation. onResume rewrites the
 * caller-display status text each time the screen comes to the front, so a change made in
 * DisplayActivity shows up on return.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.NoNetworkDialog;
import com.wjt.extralib.session.LoginSession;

public class SettingActivity extends AdsActivity implements View.OnClickListener {

	/**
	 * onCreate calls setOnClickListener on each findViewById result with no null check, so every
	 * id here must exist in layout_tab_setting. An id added here also needs a case in onClick, or
	 * taps on it do nothing.
	 */
	static final int[] clickIds = new int[] {
		R.id.setaccount, R.id.setexplain, R.id.setset, R.id.setrank,
		R.id.setvip, R.id.setfamilymobile, R.id.problemsnotice,
		R.id.feedback, R.id.setuprage, R.id.setAbout, R.id.logout,
		R.id.setshowcall, R.id.setting_ads
	};
	
	private TextView showCallText;
	
	@Override
	public void onClick(View v) {
		// tv_right and tv_left are not in clickIds; taps on them reach this method because
		// onCreate passes this to setupTitleButton.
		switch (v.getId()) {
			case R.id.tv_right:
				this.showCallServiceDialog();
				break;
			case R.id.tv_left:
				this.finish();
				break;
			case R.id.setaccount:
				startActivityOf(AccountActivity.class);
				break;
			case R.id.setset:
				startActivityOf(SetAccountActivity.class);
				break;
	    	case R.id.setexplain:
	    		Intent webIntent = new Intent(this, WebViewActivity.class);
	    		webIntent.putExtra("title", "资费说明");
	    		webIntent.putExtra("url", "http://wap.app.example/explain.html");
	    		startActivityWithAnimation(webIntent);
	    		break;
	    	case R.id.setshowcall:
	    		startActivityOf(DisplayActivity.class);
	    		break;
	    	case R.id.setfamilymobile:
	    		startActivityOf(FamilyPhoneActivity.class);
	    		break;
	    	case R.id.setvip:
	    		startActivityOf(VipActivity.class);
	    		break;
	    	case R.id.setrank:
	    		startActivityOf(RankActivity.class);
	    		break;
	    	case R.id.problemsnotice:
	    		startActivityOf(HelpActivity.class);
	    		break;
	    	case R.id.feedback:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The page is opened by whichever app handles ACTION_VIEW. The current version
				// name and the session's kcid are appended as query parameters.
				intent.setData(Uri.parse("http://support.app.example:8080/feedback/list.action?feedback.productId=kc&feedback.clientVer="
					+ AppUtils.getVersionName(this)
					+ "&feedback.uid=" + LoginSession.getInstance().kcid
					+ "&feedback.info=" + "aboutkcandroid"));
				startActivity(intent);
	    		break;
	    	case R.id.setuprage:
	    		// Without a network only NoNetworkDialog appears. Otherwise the loading dialog is
	    		// shown and timing starts before CheckUpdateTask runs with this activity.
	    		if(!AppUtils.isNetworkAvailable()) {
	    			NoNetworkDialog.show(this);
	    		} else {
					showLoadingDialog("","正在检测版本, 请稍候...",true,true);
	    			startEventTiming("update","normal");
	    			new CheckUpdateTask(this).execute();
	    		}
	    		break;
	    	case R.id.setAbout:
	    		startActivityOf(AboutActivity.class);
	    		break;
	    	case R.id.logout:
	    		ConfirmDialog dialog = new ConfirmDialog(this);
	    		dialog.setTitle("温馨提示");
				dialog.setMessage("退出当前账号吗？");
				// Logout timing starts as the dialog opens. Each button listener receives both
				// this activity and the dialog.
				startEventTiming("logout","normal");
				dialog.setPositiveButton("退出", new LogoutConfirmListener(this, dialog));
				dialog.setNegativeButton("取消", new LogoutCancelListener(this, dialog));
	    		dialog.show();
	    		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_tab_setting);
		setTitleResource(R.string.set_title);
		this.setupTitleButton(R.id.tv_right, R.drawable.dot, R.string.rechtitleright, this);
		this.setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		this.findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);
		((TextView) findViewById(R.id.tvaccount)).setText(LoginSession.getInstance().kcid);
		showCallText = (TextView) findViewById(R.id.tvshowcall);
		for (int clickId : clickIds)
			findViewById(clickId).setOnClickListener(this);
		loadAds(1, null);
	}

	@Override
	protected void onResume() {
		// A disabled service always shows the not-enabled text, whatever the stored flag says.
		// Otherwise the openshowcall preference decides, and it is treated as false when it is
		// absent.
		showCallText.setText(LoginSession.getInstance().isServiceDisabled() ? "未启用"
				: (AppUtils.getPreferences(this)
						.getBoolean("openshowcall", false) ? "已启用"
						: "未启用"));
		super.onResume();
	}

}
