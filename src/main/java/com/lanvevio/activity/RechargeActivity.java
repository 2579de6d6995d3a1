/*
 * Two-page recharge screen: a ViewPager holds a RechargeFragment and a FlowRechargeFragment_New.
 * Each tab label has its own click listener, and an underline cursor is sized to half the usable
 * width. switchPage rewrites the title bar and tab colours whenever a different page index is
 * passed. A receiver registered in onCreate and unregistered in onDestroy listens for balance
 * update and failure broadcasts, and refreshBalance shows the session balance. On the flow page,
 * back goes to the fragment first and then to a double-press exit.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.adapter.RechargePagerAdapter;
import com.lanvevio.fragment.FlowRechargeFragment_New;
import com.lanvevio.fragment.RechargeFragment;
import com.wjt.extralib.session.LoginSession;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends AdsActivity {

	private List fragments;
	private RechargeFragment rechargeFragment;
	private FlowRechargeFragment_New flowRechargeFragment;
	private RechargePagerAdapter pagerAdapter;
	ViewPager viewPager;
	TextView rechargeTab;
	TextView shopTab;
	View cursor;
	ViewGroup.MarginLayoutParams cursorParams;
	int cursorWidth;
	/**
	 * Index the title bar was last set up for. It starts at 0 to match the pager's first page.
	 */
	int currentPage = 0;
	private TextView balanceText;
	View refreshIcon;
	ProgressBar refreshProgress;
	LinearLayout balanceLayout;
	TextView leftText;
	TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop);

		viewPager = (ViewPager) findViewById(R.id.vp_pages);
		rechargeTab = (TextView) findViewById(R.id.v_page_title_recharge);
		shopTab = (TextView) findViewById(R.id.v_page_title_shop);
		cursor = findViewById(R.id.v_cursor);
		refreshIcon = findViewById(R.id.ivRefresh);
		refreshProgress = (ProgressBar) findViewById(R.id.prbRefresh);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		balanceLayout = (LinearLayout) findViewById(R.id.llyt_balance);
		leftText = (TextView) findViewById(R.id.tv_left);
		rightText = (TextView) findViewById(R.id.tv_right);
		setTitleResource(R.string.rechtitle);
		balanceLayout.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
		setupTitleButton(R.id.tv_left, R.drawable.dot, R.string.rechtitleleft,
				new LeftTitleListener(this));
		// The cursor takes half the screen width after both side margins. Example: a 1080 px
		// screen with a 24 px margin gives (1080 - 48) / 2 = 516 px.
		float gross = getResources().getDimensionPixelOffset(
				R.dimen.shop_list_margin) * 2;
		cursorWidth = (int) ((getResources().getDisplayMetrics().widthPixels - gross) / 2);
		cursorParams = (ViewGroup.MarginLayoutParams) cursor.getLayoutParams();
		cursorParams.width = cursorWidth;
		// The params object was changed in place, so a new layout pass must be requested.
		cursor.requestLayout();
		fragments = new ArrayList<>();
		rechargeFragment = new RechargeFragment();
		fragments.add(rechargeFragment);
		flowRechargeFragment = new FlowRechargeFragment_New();
		fragments.add(flowRechargeFragment);
		pagerAdapter = new RechargePagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		rechargeTab.setOnClickListener(new RechargeTabListener(this));
		shopTab.setOnClickListener(new ShopTabListener(this));
		balanceLayout.setOnClickListener(new BalanceClickListener(this));
		// pageListener is a field initialised at construction, so it is already set here even
		// though it is declared further down.
		viewPager.setOnPageChangeListener(pageListener);
		// Balance broadcasts on these actions call back into refreshBalance through the receiver.
		IntentFilter filter = new IntentFilter("com.okboo.balance.update");
		filter.addAction("com.okboo.balance.failed");
		registerReceiver(balanceReceiver, filter);
		// Shows the stored session balance at once rather than waiting for a broadcast.
		refreshBalance();
	}

	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	// Updates the title bar and tab colours when another page is shown
	void switchPage(int page) {
		// A call with the page already shown does nothing. Only page 0 reinstalls the left title
		// button, with a RechargeLeftTitleListener in place of the LeftTitleListener from
		// onCreate. Page 1 only hides it.
		if (currentPage != page) {
			currentPage = page;
			switch (currentPage) {
			case 0:
				leftText.setVisibility(View.VISIBLE);
				balanceLayout.setVisibility(View.VISIBLE);
				rightText.setVisibility(View.GONE);
				setupTitleButton(R.id.tv_left, R.drawable.dot,
						R.string.rechtitleleft, new RechargeLeftTitleListener(this));
				rechargeTab.setTextColor(getResources().getColor(R.color.shop_cursor));
				shopTab.setTextColor(getResources().getColor(R.color.Black));
				break;
			case 1:
				leftText.setVisibility(View.INVISIBLE);
				balanceLayout.setVisibility(View.GONE);
				rightText.setVisibility(View.GONE);
				rechargeTab.setTextColor(getResources().getColor(R.color.Black));
				shopTab.setTextColor(getResources().getColor(R.color.shop_cursor));
				break;
			default:
				break;
			}
		}
	}

	// 返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the flow page the fragment handles back first. The exit prompt runs only when
			// handleBack(keyCode) returns false.
			if (pagerAdapter.getItem(currentPage) instanceof FlowRechargeFragment_New) {
				if (!FlowRechargeFragment_New.handleBack(keyCode)) {
					if ((event.getEventTime() - lastBackPressTime) < 2300) {
						exitApp();
					} else {
						showToastMessage("再按一次退出");
						lastBackPressTime = event.getEventTime();
					}
				}
			} else {
				if ((event.getEventTime() - lastBackPressTime) < 2300) {
					exitApp();
				} else {
					showToastMessage("再按一次退出");
					lastBackPressTime = event.getEventTime();
				}
			}
			// Back is consumed on both pages, whether the fragment handled it or a toast or exit
			// followed.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Starts at 0, so the first back press after launch only shows the toast.
	 */
	long lastBackPressTime = 0;

	/**
	 * Puts the refresh indicator back to the idle icon. If the session balance is null, the
	 * previous text stays.
	 */
	final void refreshBalance() {
		refreshIcon.setVisibility(View.VISIBLE);
		refreshProgress.setVisibility(View.GONE);
		String balance = LoginSession.getInstance().balance;
		if (balance != null) {
			balanceText.setText(balance);
		}
	}

	BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(balanceReceiver);
	}
}
