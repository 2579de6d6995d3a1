/*
 * Exchanges balance for lottery chances. onCreate reads the balance from LoginSession and
 * leftCount from the intent, then starts an ExchangeInfoCallback task. The exchange button checks
 * the typed count and compares its cost with the balance. It then either offers a recharge dialog
 * or starts an ExchangeRequestCallback task. Both back paths return leftCount with
 * RESULT_CANCELED, which LotteryActivity reads in onActivityResult.
 */
package com.lanvevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.view.ConfirmDialog;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundTask;

public class LotteryNumActivity extends BaseActivity implements View.OnClickListener{
	private TextView backText;
	TextView balanceText;
	/**
	 * Parsed from the session balance. It stays 0 when the session has none.
	 */
	double balanceAmount = 0;
	TextView lotteryNumText;
	EditText inputNumField;
	Button exchangeButton;
	TextView rateText;
	private String balanceValueText = null;
	private String inputNumText = null;
	int leftCount = 0;
	int exchangeCount = 0;
	/**
	 * Cost per chance. While it is 0, every count passes the balance check.
	 */
	double exchangeRate = 0;
	double totalCost = 0;
	Runnable buttonResetRunnable = new ExchangeButtonResetRunnable(this);
	Runnable hintRunnable = new ExchangeHintRunnable(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// Returns the current leftCount so the lottery screen can refresh its counter.
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putInt("leftCount", leftCount);
			intent.putExtras(b);
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.btn_duihuan:
			// The button is disabled and re-enabled 2500 ms later on every tap, even when
			// validation then fails.
			exchangeButton.setClickable(false);
			exchangeButton.postDelayed(buttonResetRunnable, 2500);

			// Checks run in order: empty, then "0", then a leading zero, then parsing. For
			// example, "0" fails the second check and "007" fails the third.
			inputNumText = inputNumField.getText().toString().trim();

			if (inputNumText.length() == 0) {
				showToastMessage("请输入您要兑换的次数!");
				break;
			}
			if (inputNumText.length() == 1 && "0".equals(inputNumText)) {
				showToastMessage("兑换的次数不能为0，请重新输入！");
				break;
			}
			if ("0".equals(inputNumText.substring(0, 1)) && inputNumText.length() > 1) {
				showToastMessage("非法输入，次数开头不能为0,请重新输入！");
				break;
			}

			int requestedCount;
			try {
				// Input beyond Integer.MAX_VALUE, such as "99999999999", lands here, and so does
				// any non-digit text.
				requestedCount = Integer.parseInt(inputNumText);
			} catch (NumberFormatException e) {
				showToastMessage("非法输入，次数过大，请重新输入！");
				break;
			}
			// For example, 5 chances at a rate of 2.0 cost 10.0. Against a balance of 8.5, that
			// shows the recharge dialog.
			if (requestedCount * exchangeRate > balanceAmount) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_mydialog, null);

				TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
				dialog_msg.setText("对不起, 您的话费余额不足,\n请充值后重试！");

				Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
				btnCancel.setText("取消");
				Button btnOk = (Button) view.findViewById(R.id.btnOk);
				btnOk.setText("充值");

				dialog.setContentView(view);
				dialog.show();

				btnCancel.setOnClickListener(new RechargeCancelListener(this,dialog));
				btnOk.setOnClickListener(new RechargeConfirmListener(this, dialog));
			} 
			else {
				// Parses the same text again. For example, 3 at a rate of 2.0 gives a totalCost of
				// 6.0.
				exchangeCount = Integer.parseInt(inputNumText);
				totalCost = exchangeCount * exchangeRate;
				showLoadingMessage("请求中...");
				ExchangeRequestCallback callback = new ExchangeRequestCallback(this);
				new BackgroundTask(this, callback).start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotterynum);

		// 返回
		backText = (TextView) findViewById(R.id.tv_left);
		// A non-numeric session balance makes Double.parseDouble throw here.
		if (LoginSession.getInstance().balance != null) {
			balanceValueText = LoginSession.getInstance().balance;
			balanceAmount = Double.parseDouble(balanceValueText);
		}

		balanceText = (TextView) findViewById(R.id.tv_zhangHuYuE);
		if (balanceValueText != null) {
			balanceText.setText(balanceValueText);
		}

		lotteryNumText = (TextView) findViewById(R.id.tv_lotterynum);
		leftCount = getIntent().getIntExtra("leftCount", 0);
		lotteryNumText.setText(leftCount + "");
		inputNumField = (EditText) findViewById(R.id.et_inputnum);
		exchangeButton = (Button) findViewById(R.id.btn_duihuan);
		rateText = (TextView) findViewById(R.id.tv_duihuanbili);

		// The spinner and timing start before the info task, and the click listeners are attached
		// after it starts.
		showLoadingDialog("", "正在连接服务器", true, true);
		startEventTiming("lottery", "exchange");
		ExchangeInfoCallback callback = new ExchangeInfoCallback(this);
		new BackgroundTask(this, callback).start();
		exchangeButton.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same leftCount result as tv_left, then still calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putInt("leftCount", leftCount);
			intent.putExtras(b);
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
