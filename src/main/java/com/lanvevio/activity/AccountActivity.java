/*
 * Shows the user's account summary from the LoginSession singleton: account, phone, total and gift
 * balances, VIP state and a list of rows built from the session's package array. onCreate wires
 * the views and title buttons, registers balanceReceiver for the balance update and failure
 * actions, and paints the cached values once through showBalance. It then asks the application to
 * query the balance, and a tap on the title asks again. refreshBalance is the static route back
 * into showBalance, and onDestroy unregisters the receiver that onCreate registered.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 头像
	 */
	private ImageView avatarImage;
	/**
	 * vip状态
	 */
	private TextView vipButton;
	/**
	 * 拨拨号
	 */
	private TextView accountView;
	/**
	 * 手机号
	 */
	private TextView phoneView;
	/**
	 * 总余额
	 */
	private TextView totalView;

	private View giftTipView;
	private TextView giftView;
	/**
	 * 套餐
	 */
	private TextView mealView;
	/**
	 * 有效期
	 */
	private TextView validityView;

	private TextView minuteView;

	/**
	 * 月记录
	 */
	private View monthLayout;
	/**
	 * 套餐内容
	 */
	private LinearLayout contentLayout;

	View refreshView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_account);
		setTitleResource(R.string.balance_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		setupTitleButton(R.id.tv_right, R.drawable.dot, R.string.rechtitleright,
				this);
		findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);

		refreshView = findViewById(R.id.ivRefresh);
		progressBar = (ProgressBar) findViewById(R.id.prbRefresh);
		// 获取控件
		avatarImage = (ImageView) findViewById(R.id.user_info_image);
		vipButton = (TextView) findViewById(R.id.btnVip);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		accountView = (TextView) findViewById(R.id.tvAcount);
		totalView = (TextView) findViewById(R.id.tv_total);
		giftTipView = findViewById(R.id.tv_gifttip);
		giftView = (TextView) findViewById(R.id.tv_gift);
		mealView = (TextView) findViewById(R.id.tvMeal);
		validityView = (TextView) findViewById(R.id.tvValidity);
		minuteView = (TextView) findViewById(R.id.tv_minute);
		monthLayout = findViewById(R.id.linMounth);
		contentLayout = (LinearLayout) findViewById(R.id.linContent);

		TextView callRecord = (TextView) findViewById(R.id.btnRecord);
		// 按HTML格式显示
		String message = getResources().getString(
				R.string.balance_callrecord);
		// balance_callrecord holds HTML markup, so it is rendered through Html.fromHtml rather
		// than set as plain text.
		callRecord.setText(Html.fromHtml(message));

		// 注册点击事件
		findViewById(R.id.tv_title).setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		vipButton.setOnClickListener(this);
		giftView.setOnClickListener(this);
		findViewById(R.id.btnRecharge).setOnClickListener(this);
		callRecord.setOnClickListener(this);

		// 注册广播接收者
		IntentFilter i = new IntentFilter("com.okboo.balance.update");
		// One filter covers both the update and the failed actions, so balanceReceiver gets both
		// broadcasts.
		i.addAction("com.okboo.balance.failed");
		registerReceiver(balanceReceiver, i);
		// The receiver is registered before the query is requested, so a reply broadcast sent
		// quickly is not missed; showBalance first paints whatever the session already holds.
		showBalance();
		((BoBoApplication) getApplication()).queryBalance(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消广播
		unregisterReceiver(balanceReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			// Swaps the refresh icon for the progress bar while the new query runs; nothing in
			// this method swaps them back.
			refreshView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			((BoBoApplication) getApplication()).queryBalance(0);
			break;
		case R.id.tv_right:
			showCallServiceDialog();
			break;
		case R.id.tv_left:
			finish();
			break;
		case R.id.user_info_image:
		case R.id.btnVip:
			startActivityOf(VipActivity.class);
			break;
		case R.id.tv_gift:
			startActivityOf(RecordActivity.class);
			break;
		case R.id.btnRecharge:
			Intent intent = new Intent();
			// Recharge is reached through MainTabActivity with a tab extra naming the tab to show,
			// not by starting RechargeActivity directly.
			intent.putExtra("tab", "RechargeActivity");
			intent.setClass(this, MainTabActivity.class);
			startActivity(intent);
			break;
		case R.id.btnRecord:
			startActivityOf(RecordCallActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 余额刷新广播接收者
	 */
	BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

	/**
	 * 供接收者刷新余额显示
	 */
	static void refreshBalance(AccountActivity activity) {
		// Static with package access, so a receiver that holds the activity can reach the private
		// showBalance.
		activity.showBalance();
	}

	/**
	 * Everything runs inside one try: any failure, such as a non-numeric giftBalance, a null
	 * vipType or a package entry missing a key, is printed and stops the remaining updates,
	 * leaving the rest of the screen as it was.
	 */
	private void showBalance() {
		try {
			// 设置界面数值显示
			DecimalFormat df = new DecimalFormat("0.00");
			accountView.setText("拨拨号：" + LoginSession.getInstance().account);
			phoneView.setText("手机号：" + AppUtils.formatPhone(LoginSession.getInstance().phone));
			totalView.setText("总余额：" + LoginSession.getInstance().balance + "（国内"
					+ LoginSession.getInstance().minutes + "分钟）");
			// An empty vipType means non-VIP; otherwise balance_vip is a format string filled with
			// vipInfo.
			if (LoginSession.getInstance().vipType.length() == 0) {
				avatarImage.setImageResource(R.drawable.fei_vip);
				vipButton.setText(R.string.balance_notvip);
			} else {
				avatarImage.setImageResource(R.drawable.vip);
				vipButton.setText(String.format(getResources().getString(
						R.string.balance_vip), LoginSession.getInstance().vipInfo));
			}

			// The gift row and its tip are hidden when giftBalance parses to zero, e.g. "0" or
			// "0.00"; any other value shows both with the gift minutes.
			if (Double.parseDouble(LoginSession.getInstance().giftBalance) == 0) {
				giftTipView.setVisibility(View.GONE);
				giftView.setVisibility(View.GONE);
			} else {
				giftTipView.setVisibility(View.VISIBLE);
				giftView.setVisibility(View.VISIBLE);
				giftView.setText("余额：" + LoginSession.getInstance().giftBalance + "元（"
						+ LoginSession.getInstance().giftMinutes + "分钟）");
			}

			mealView.setText("总余额：" + LoginSession.getInstance().mealBalance + "元");
			validityView.setText("有效期：" + LoginSession.getInstance().validDate);
			minuteView.setText("国内通话时长：" + LoginSession.getInstance().callMinutes + "分钟");

			JSONObject j;
			// Old package rows are removed first, so repeated refreshes don't stack duplicate
			// rows.
			contentLayout.removeAllViews();

			// A null or empty packages array hides both the month header and the content area.
			if (LoginSession.getInstance().packages != null
					&& LoginSession.getInstance().packages.length() > 0) {

				contentLayout.setVisibility(View.VISIBLE);
				monthLayout.setVisibility(View.VISIBLE);

				for (int i = 0; i < LoginSession.getInstance().packages.length(); i++) {
					j = LoginSession.getInstance().packages.getJSONObject(i);

					String name = j.getString("packagename").replace("[回拨]",
							"");

					// call_time is treated as seconds and integer-divided into whole minutes, e.g.
					// 3661 gives 61 and 59 gives 0.
					int minute = Integer.parseInt(j.get("call_time")
							.toString()) / 60;
					String prices = df.format(minute * 0.15);
					// An exp_time longer than ten characters is cut to its first ten for the
					// validity row; shorter values are shown whole.
					String validity = j.getString("exp_time");
					View v = LayoutInflater.from(this).inflate(
							R.layout.layout_item_balance, null);
					// 套餐
					((TextView) v.findViewById(R.id.tvMeal)).setText("套餐："
							+ name);
					// 有效期
					((TextView) v.findViewById(R.id.tvValidity))
							.setText("有效期："
									+ (validity.length() > 10 ? validity
											.substring(0, 10) : validity));
					// 分钟数
					((TextView) v.findViewById(R.id.tv_minute))
							.setText("通话时长：" + minute + "分钟");

					contentLayout.addView(v);
				}
			} else {
				monthLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
