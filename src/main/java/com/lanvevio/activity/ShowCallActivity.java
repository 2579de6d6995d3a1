/*
 * Settings screen for the outgoing-call number display feature (去电显号). One checkbox stores an
 * on/off flag in shared preferences. A second checkbox starts a background task that switches the
 * service on or off. A button opens a confirmation dialog before renewal. onCreate must run first,
 * because it binds the views and attaches the listeners that the click and check handlers depend
 * on. The renewal panel and its validity text appear only when the account manager does not report
 * renewal as disabled.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.manager.AccountManager;
import com.lanvevio.view.ConfirmDialog;

/**
 * 描述：去电显号
 */
public class ShowCallActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	private View contentView;
	private CheckBox openCheckBox;
	
	private CheckBox renewCheckBox;
	private View renewPanel; 
	
	private TextView  validityText;

	// Shows the progress dialog and starts the renewal task
	static void startRenew(ShowCallActivity activity) {
		activity.showProgressDialog("", "正在为您续费...", true, true);
		new RenewTask(activity).execute(new String[]{""});
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_open: {
			// commit writes synchronously, so the flag is stored before the toast is shown.
			getSharedPrefs().edit().putBoolean("openshowcall", isChecked)
					.commit();
			String tip  = isChecked ? "已启用去电显号" : "已停用去电显号";
			showToast(tip);
			
			break;
		}
		case R.id.cb_renew: {
			// The status string chooses both the progress message and the argument passed to the
			// switch task.
			String status = isChecked?"on":"off";
			showProgressDialog("", status=="on"?"正在开启...":"正在关闭...", true, true);
			new SwitchCallTask(this, status).execute("");
			break;
		}
		}
	}

	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.tv_left:
			finish();
			break;

		case R.id.btn_renew:
			ConfirmDialog renewDialog = new ConfirmDialog(this);
			// Both dialog listeners receive this activity and the dialog itself, so they can act
			// on it and dismiss it.
			renewDialog.setMessage("增加去电显号有效期30天，将从您的拨拨账户中扣除功能费8元。");
			renewDialog.setPositiveButton(R.string.comm_ok, 
					new ConfirmClickListener(this, renewDialog));
			renewDialog.setNegativeButton(new CancelClickListener(this, renewDialog));
			renewDialog.show();
			break;
			
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_showcall);
		setTitleText("去电显号");
		setTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);

		contentView = findViewById(R.id.scCon);
		validityText = (TextView)findViewById(R.id.tvValidity);
		
		openCheckBox = (CheckBox) findViewById(R.id.cb_open);
		// The saved state is restored before the listener is attached below, so restoring it
		// neither writes the preference back nor shows a toast.
		openCheckBox.setChecked(getSharedPrefs().getBoolean(
				"openshowcall", false));
		
		renewCheckBox = (CheckBox) findViewById(R.id.cb_renew);
		renewPanel = findViewById(R.id.rlRenew);

		openCheckBox.setOnCheckedChangeListener(this);
		renewCheckBox.setOnCheckedChangeListener(this);
		findViewById(R.id.btn_renew).setOnClickListener(this);
		
		// When renewal is disabled the validity text is never filled in, since its panel is
		// hidden.
		if(AccountManager.getInstance().isRenewDisabled()) {
			renewPanel.setVisibility(View.GONE);
		}
		else {
			renewPanel.setVisibility(View.VISIBLE);
			validityText.setText(AccountManager.getInstance().validity); 
		}

	}
}
