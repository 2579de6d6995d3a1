/*
 * Lets a new user choose between manual registration and one-tap registration, and finishes the
 * one-tap flow through callbacks inherited from BaseRLActivity. A one-tap click checks the
 * network, shows a progress dialog and reads the device number. If that number passes
 * PhoneUtil.isMobileNumber, it goes straight to autoRegister. Otherwise a confirmation dialog
 * about sending an SMS takes over. Every callback dismisses the progress dialog or ends
 * registration, then moves on to completion, login or manual registration. The agreement checkbox
 * is handled by LicenceCheckListener.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtil;
import com.lanvevio.util.LogUtil;
import com.lanvevio.util.PhoneUtil;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.NetworkDialog;

/**
 * 注册界面
 */
public class RegisterChooseActivity extends BaseRLActivity implements View.OnClickListener {
	Button registerButton;
	Button autoRegisterButton;
	TextView agreementRegisterText;
	TextView agreementText;
	@Override
	protected final void onRequestSucceeded(String userPhone, String userName, String account) {
		dismissProgressDialog();
		// The progress dialog is dismissed before completeRegistration, so it does not stay over
		// whatever screen follows.
		completeRegistration(userPhone, userName, account);
	
	}
	@Override
	protected final void onRegisterFailed(String failedText) {
		dismissProgressDialog();
		// The server's failedText is not displayed. The user sees the fixed toast from
		// onAutoRegisterFailed and is sent to manual registration.
		onAutoRegisterFailed();

	}

	@Override
	protected final void onAccountExists(String promptText) {
		// An existing account ends the flow, shows the server prompt and opens login instead.
		endRegistration();
		showToast(promptText);
		openActivity(LoginActivity.class);
	}

	@Override
	protected final void onAutoRegisterFailed() {
		dismissProgressDialog();
		endRegistration();
		openActivity(RegisterActivity.class);
		showToast("注册失败, 请使用手动注册");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The manual path needs no network check because it only opens the form.
		case R.id.user_register:
			openActivity(RegisterActivity.class);
			break;
		case R.id.user_register_auto:
			// With no network, the switch exits before showProgressDialog, so there is no dialog
			// to dismiss.
			if (!AppUtil.isNetworkAvailable()) {
				NetworkDialog.show(this);
				break;
			}
			showProgressDialog("", "正在注册，请稍候...", false);

		
			String phoneNumbere = AppUtil.getDevicePhone(this);
			LogUtil.debug("getDevicePhone=" + phoneNumbere);
		
			// 能读到本机号码时直接注册, 否则提示将发送短信注册
			if (PhoneUtil.isMobileNumber(phoneNumbere)) {
				autoRegister(phoneNumbere);
			} else {
				// The progress dialog is closed first because autoRegister has not started. The
				// confirm and cancel listeners each get the dialog so they can act on it.
				dismissProgressDialog();
				ConfirmDialog cd = new ConfirmDialog(this);
				cd.setTitle(R.string.comm_pro);
				cd.setMessageText("一键注册将发送一条短信，由运营商收取资费0.1元，拨拨不会扣除您任何费用，确认注册？\n注册成功就能免费打电话!");
				cd.setPositiveButton("确认", new RegisterConfirmListener(this, cd));
				cd.setNegativeButton("取消", new RegisterCancelListener(this, cd));
				cd.show();
			}
		

			break;
		// Both views give the same hint to tick the agreement checkbox before registering.
		case R.id.user_registern:
			showToast("请勾选同意《拨拨用户协议》");
			break;
		case R.id.user_register_auton:
			showToast("请勾选同意《拨拨用户协议》");
			break;

		case R.id.tvregistkefu:
			// ACTION_CALL dials at once instead of opening the dialer, and the screen then closes.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:01000000000"));
			startActivity(intent);
			this.finish();
			break;
		case R.id.LicenceTempView:
			Intent intent2 = new Intent();
			intent2.setClass(this, BoBoTreatyActivity.class);
			startActivity(intent2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_choose);
		setTitleText("新用户注册");

		TextView tvregistkefu = (TextView) findViewById(R.id.tvregistkefu);
		AppUtil.underlineText(tvregistkefu);
		tvregistkefu.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.user_register);
		registerButton.setOnClickListener(this);
		autoRegisterButton = (Button) findViewById(R.id.user_register_auto);
		autoRegisterButton.setOnClickListener(this);
	
		agreementRegisterText = (TextView) findViewById(R.id.user_registern);
		agreementRegisterText.setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.user_register_auton);
		agreementText.setOnClickListener(this);
		TextView licenceTempView = (TextView) findViewById(R.id.LicenceTempView);
		AppUtil.underlineText(licenceTempView);
		licenceTempView.setOnClickListener(this);
		CheckBox cb_registerChoose = (CheckBox) findViewById(R.id.LicenceView);
		// Registration may continue only through the agreement checkbox's listener, which gets
		// this activity.
		cb_registerChoose.setOnCheckedChangeListener(new LicenceCheckListener(this));

	}

}
