/*
 * Shows the signed-in user's account page from the shared UserInfo singleton: phone, account name,
 * balance, an ordinary or member avatar and label, and a text summary of monthly and yearly
 * packages. onCreate binds the views, registers updateReceiver for the "com.okboo.balance.update"
 * broadcast and fills the screen once through refreshInfo. The receiver is unregistered in
 * onDestroy, so registration and removal pair over one activity lifetime. Of the two buttons, one
 * opens a signed bill page in an external viewer and the other opens the recharge tab of
 * MainTabActivity and closes this screen.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.model.UserInfo;
import com.lanvevio.security.RequestSigner;

import java.util.HashMap;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built with this activity; registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver updateReceiver = new BalanceUpdateReceiver(this);
	private ImageView avatarImage;
	private TextView phoneText, nameText, balanceText, packageText, userTypeText;

	/**
	 * 刷新界面
	 */
	@SuppressWarnings("unchecked")
	final void refreshInfo() {
		phoneText.setText(UserInfo.getInstance().phoneNumber);
		nameText.setText(UserInfo.getInstance().account);
		balanceText.setText(UserInfo.getInstance().balance);

		// An empty vipLevel marks an ordinary user; any non-empty value selects the member avatar
		// and label.
		if (UserInfo.getInstance().vipLevel.length() == 0) {// 普通用户
			avatarImage.setImageResource(R.drawable.defaultphoto_icon);
			userTypeText.setText("普通用户");
		} else {// VIP用户
			avatarImage.setImageResource(R.drawable.vipphoto_icon);
			userTypeText.setText("会员用户");
		}

		// Collects every package line; the text view is only set when something was appended, so
		// with no packages it keeps its layout text.
		StringBuilder sb = new StringBuilder();
		// 包月套餐信息
		if (UserInfo.getInstance().monthlyPackages.size() != 0) {
			int len = UserInfo.getInstance().monthlyPackages.size();
			for (int i = 0; i < len; i++) {
				try {
					// Each entry is read as a map with the keys packagename, call_time in seconds,
					// eff_time and exp_time.
					HashMap<String, String> map = (HashMap<String, String>) UserInfo.getInstance().monthlyPackages
							.get(i);
					String packageName = map.get("packagename");
					String call_time = map.get("call_time");
					String eff_time = map.get("eff_time");
					String exp_time = map.get("exp_time");
					// Integer division drops partial minutes: "150" gives 2. A non-numeric
					// call_time throws here, before anything is appended, so that entry is skipped
					// and the loop moves on.
					int callMinutes = Integer.parseInt(call_time) / 60;

					sb.append("包月套餐：");
					sb.append(packageName.replace("[回拨]", ""));
					sb.append(",");

					sb.append("可通话" + callMinutes + "分钟，");
					sb.append("有效期");
					// Only the first 10 characters of each timestamp are shown.
					sb.append(eff_time.substring(0, 10));
					sb.append("至");
					sb.append(exp_time.subSequence(0, 10));

					sb.append("\n\n");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		// 包年套餐信息
		if (UserInfo.getInstance().balance != null) {
			// The yearly line is added whenever balance is non-null, after any monthly lines,
			// using balance, callMinutes and expireDate as stored.
			sb.append(String.format("包年套餐：余额%s元，可通话%s分钟，有效期至%s",
					UserInfo.getInstance().balance, UserInfo.getInstance().callMinutes,
					UserInfo.getInstance().expireDate));
		}

		// 显示内容
		if (sb.toString().length() > 0) {
			packageText.setText(sb.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_records:
			// 账户明细
			String account = UserInfo.getInstance().account;
			String pwd = UserInfo.getInstance().password;
			// The signature covers account followed by password; account, password and signature
			// all go into the bill URL, which is opened with ACTION_VIEW.
			String sign = RequestSigner.sign(account
					+ pwd);
			String url = String.format(
					"https://wap.billing.example/mbill.php?act=bill&kc=%s&pwd=%s&sign=%s",
					account, pwd, sign);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
		case R.id.btn_recharge:
			// 跳转到充值页面
			Intent intent = new Intent();
			// MainTabActivity gets the tab to open in the "tab" extra; finish removes this screen
			// so back does not return to it.
			intent.putExtra("tab", "RechargeActivity");
			intent.setClass(this, MainTabActivity.class);
			startActivity(intent);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_balance);
		setTitleText("账户详情");
		avatarImage = (ImageView) findViewById(R.id.user_info_image);
		phoneText = (TextView) findViewById(R.id.tv_phonenum);
		nameText = (TextView) findViewById(R.id.user_info_name);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		packageText = (TextView) findViewById(R.id.tvContent);
		userTypeText = (TextView) findViewById(R.id.tv_usertype);

		findViewById(R.id.btn_recharge).setOnClickListener(this);
		findViewById(R.id.btn_records).setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.okboo.balance.update");
		this.registerReceiver(updateReceiver, filter);

		// Fills the views from current UserInfo, then resets the application's balance notice to
		// 0.
		refreshInfo();
		((BoBoApplication) getApplication()).setBalanceNotice(0);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(updateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断是否按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes explicitly and still passes the event on to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
