/*
 * Payment-method picker for one recharge item passed as a json extra. onCreate shows the item's
 * title and detail and builds a RechargeHelper without a handler. Alipay and UnionPay taps go to
 * that helper, UnionPay only when the network is available. The three card rows set a card type of
 * 0, 1 or 2 and forward the same json to RechargeCardActivity. A Type extra of 1 hides the card
 * rows. Payment results come back through onActivityResult; on success, BoBoService is started
 * with a notice-mode action and mode 1.
 */
package com.lanvevio.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.service.BoBoService;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.NoNetworkDialog;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.RechargeHelper;

import org.json.JSONObject;

public class RechargeWayActivity extends BaseActivity implements
		View.OnClickListener {

	private RechargeHelper payTask;
	private String title;
	private JSONObject rechargeInfo;
	private int payType;

	private ProgressDialog progressDialog = null;

	/**
	 * Does nothing when the json could not be parsed. Otherwise payType becomes rcCard, so the
	 * tapped card row decides the next screen's card type.
	 */
	private void hasTabsAtBottom() {
		if (rechargeInfo == null) {
			return;
		}
		Intent intent = new Intent(this, RechargeCardActivity.class);
		intent.putExtra("rcCard", payType);
		intent.putExtra("json", rechargeInfo.toString());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recharge_way);
		setTitleResource(R.string.rechway_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		setupTitleButton(R.id.tv_right, R.drawable.dot,
				R.string.rechtitleright, this);
		findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);

		String pay_info = getIntent().getStringExtra("json");

		// rechargeInfo is assigned before the key reads. So a json without title or detail still
		// lets the card rows forward it, but it leaves payTask null, which turns both payment
		// buttons into no-ops.
		try {
			rechargeInfo = new JSONObject(pay_info);
			String detail = rechargeInfo.getString("detail");
			title = rechargeInfo.getString("title");
			if (!TextUtils.isEmpty(title)) {
				((TextView) findViewById(R.id.tvRechName)).setText(title);
			}
			if (!TextUtils.isEmpty(detail)) {
				((TextView) findViewById(R.id.tvRechDetaild)).setText(detail);
			}
			payTask = new RechargeHelper(this, LoginSession.getInstance().userId,
					LoginSession.getInstance().userKey, rechargeInfo, null);
			if (!TextUtils.isEmpty(title)) {
				((TextView) findViewById(R.id.tvRechName)).setText(title);
			}
			if (!TextUtils.isEmpty(detail)) {
				((TextView) findViewById(R.id.tvRechDetaild)).setText(detail);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.recharge_zhifubao).setOnClickListener(this);
		findViewById(R.id.recharge_union).setOnClickListener(this);
		View ydView = findViewById(R.id.recharge_yd);
		View ltView = findViewById(R.id.recharge_lt);
		View boboView = findViewById(R.id.recharge_bobo);
		// With Type 1 the card rows and notice are hidden; the rows still get listeners, but views
		// set to GONE receive no taps.
		if (getIntent().getIntExtra("Type", 0) == 1) {
			ydView.setVisibility(View.GONE);
			ltView.setVisibility(View.GONE);
			boboView.setVisibility(View.GONE);
			findViewById(R.id.v_card_notice).setVisibility(View.GONE);
		}
		ydView.setOnClickListener(this);
		ltView.setOnClickListener(this);
		boboView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; only a non-null data intent is handled. An
		// unrecognised pay_result leaves the message empty, but the dialog is still shown.
		if (data != null) {
			String str = "";
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				str = "支付成功！";
				Intent intent = new Intent(this, BoBoService.class);
				intent.setAction("com.okboo.notice.mode");
				intent.putExtra("mode", 1);
				startService(intent);
			} else if (result.equalsIgnoreCase("fail")) {
				str = "支付失败！";
			} else if (result.equalsIgnoreCase("cancel")) {
				str = "用户取消了支付";
			}
			showMessageDialog("支付结果通知", str);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.tv_right:
			showCallServiceDialog();
			break;
		case R.id.recharge_zhifubao:
			if (payTask == null) break;
			payTask.payByAlipay();
			break;
		case R.id.recharge_union:
			if (payTask == null) break;
			if (AppUtils.isNetworkAvailable()) {
				payTask.payByUnionPay();
			} else {
				NoNetworkDialog.show(this);
			}
			break;
		case R.id.recharge_yd:
			payType = 0;
			hasTabsAtBottom();
			break;
		case R.id.recharge_lt:
			payType = 1;
			hasTabsAtBottom();
			break;
		case R.id.recharge_bobo:
			payType = 2;
			hasTabsAtBottom();
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds the over-100 confirmation; any other id returns null. Both button
		// listeners receive the dialog.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.comm_pro);
		switch (id) {
		case 0:
			dialog.setMessage(R.string.rechargeway_up100);
			dialog.setPositiveButton("继续充值", new ContinueRechargeListener(this, dialog));
			dialog.setNegativeButton("重新选择", new ReselectListener(this, dialog));
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissal is wrapped so an exception from it is printed instead of propagating out of
		// onDestroy.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
