/*
 * Settings screen for the outgoing caller-number display feature. One checkbox turns the feature
 * on or off locally by writing the "openshowcall" preference. A second checkbox sends an on/off
 * switch through DisplaySwitchTask, and a button renews the feature after a confirmation dialog.
 * Each of these server-side actions first shows a loading dialog and then starts its task. The
 * validity panel shows LoginSession's displayValidity text unless the session reports unlimited
 * display.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.wjt.extralib.session.LoginSession;

public class DisplayActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Resolves to "com.wjt.auto.display"; in this class it is only read, to restore the second
	 * checkbox.
	 */
	private final String prefKey = "com.wjt.auto" + ".display";
	private CheckBox openCheckBox, renewCheckBox;
	private TextView validityText;
	private View scrollContainer;
	private View validityPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_showcall);
		setTitleText("去电显号");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		scrollContainer = findViewById(R.id.scCon);
		validityText = (TextView) findViewById(R.id.tvValidity);
		openCheckBox = (CheckBox) findViewById(R.id.cb_open);
		// Saved states are restored before the change listeners are attached, so restoring them
		// does not fire onCheckedChanged or start a task.
		openCheckBox.setChecked(AppUtils.getPreferences(this).getBoolean("openshowcall", false));
		renewCheckBox = (CheckBox) findViewById(R.id.cb_renew);
		renewCheckBox.setChecked(AppUtils.getPreferences(this).getBoolean(prefKey,false));
		validityPanel = findViewById(2131362754);
		openCheckBox.setOnCheckedChangeListener(this);
		renewCheckBox.setOnCheckedChangeListener(this);
		findViewById(R.id.btn_renew).setOnClickListener(this);
		hasTabsAtBottom();
	}
	
	/**
	 * Hides the validity panel when LoginSession reports unlimited display; otherwise shows it
	 * with the displayValidity text.
	 */
	void hasTabsAtBottom(){
		if(LoginSession.getInstance().isDisplayUnlimited()){
			validityPanel.setVisibility(View.GONE);
		}else{
			validityPanel.setVisibility(View.VISIBLE);
			validityText.setText(LoginSession.getInstance().displayValidity);
		}
	}

	/**
	 * Shows the loading dialog, then runs DisplayRenewTask with a single empty-string argument.
	 */
	static void startRenew(DisplayActivity activity) {
		activity.showLoadingDialog("", "正在为您续费...", true, true);
		new DisplayRenewTask(activity).execute(new String[]{""});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_open:
			// This is the only preference written in this class; commit() writes synchronously.
			AppUtils.getPreferences(this).edit().putBoolean("openshowcall", isChecked).commit();
			showToastMessage(isChecked ? "已启用去电显号" : "已停用去电显号");
			break;

		case R.id.cb_renew:
			// isOn always equals isChecked; both the "on"/"off" text and the flag are passed to
			// DisplaySwitchTask.
			final String action = isChecked ? "on" : "off";
			final boolean isOn = "on".equals(action);
			showLoadingDialog("", isOn ? "正在开启..." : "正在关闭...", true, true);
			new DisplaySwitchTask(this, action, isOn).execute("");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_renew:
			ConfirmDialog dialog = new ConfirmDialog(this);
			// A new dialog is built on each press, and both buttons get listeners holding this
			// activity and that dialog.
			dialog.setMessage("增加去电显号有效期30天，将从您的拨拨账户中扣除功能费8元。");
			dialog.setPositiveButton(R.string.comm_ok,
					new DisplayConfirmListener(this, dialog));
			dialog.setNegativeButton(R.string.comm_cancel,
					new DisplayCancelListener(this, dialog));
			dialog.show();
			break;
		case R.id.tv_left:
			finish();
			break;
		}
	}
}
