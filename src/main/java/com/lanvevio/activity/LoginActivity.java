/*
 * Runs the login screen. On creation it fills the username from the stored "username" preference
 * or a default, then moves focus to whichever field still needs input. The login button checks the
 * username, then the password, then the network, and calls the inherited startLogin only after all
 * three pass, with a loading dialog shown. onNotice closes that dialog and shows the notice text
 * in a message dialog.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.NoNetworkDialog;

public class LoginActivity extends BaseRLActivity implements View.OnClickListener{
	/**
	 * Set only after the username passes its check, so a rejected attempt can leave the earlier
	 * value here.
	 */
	private String password = "";
	private EditText usernameInput;
	EditText passwordInput;
	/**
	 * Closes any open dialog, such as the login spinner, before showing the notice. The method is
	 * final, so subclasses cannot change this.
	 */
	@Override
	protected final void onNotice(String notice) {
		dismissDialog();
		showMessageDialog("提示", notice);
	}
	@Override
	public void onClick(View v)
	{
		// Both tv_right and user_login_register open RegisterActivity.
		switch (v.getId())
		{
		
		case R.id.tv_right:
			startActivityOf(RegisterActivity.class);
			break;
		case R.id.tv_left:
			finish();
			break;
		case R.id.user_forget_passsword: {
			final Intent i = new Intent(this, PasswordFindActivity.class);
			i.putExtra("isLogin", true);
			startActivityWithAnimation(i);
			break;
		}
		case R.id.user_login: {
			// Only zero-length text is rejected. A name made only of spaces passes the check.
			final String loginName = usernameInput.getText().toString();

			if (loginName.length() == 0) {
				showToastMessage("请输入登录账号");
				usernameInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
				usernameInput.requestFocus();
				break;
			}

			this.password = passwordInput.getText().toString();
			if (this.password.length() == 0) {
				showToastMessage("请输入登录密码");
				passwordInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
				passwordInput.requestFocus();
				break;
			}

			// The network is checked last, so a user with no connection still sees field errors
			// first.
			if (!AppUtils.isNetworkAvailable()) {
				NoNetworkDialog.show(this);
				break;
			}

			// The spinner stays up until onNotice calls dismissDialog.
			showLoadingDialog("", "正在登录...", true, true);
			startLogin(loginName, this.password, "loginAct");
			break;

		}		
		
		case R.id.user_login_register:
			startActivityOf(RegisterActivity.class);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		setTitleText("登录");
		// The title's register button appears only when the "logout" extra is missing or false.
		if (!getIntent().getBooleanExtra("logout", false)) {
			setupTitleButton(R.id.tv_right, 0, R.string.registchy , this);
		}

		findViewById(R.id.user_login).setOnClickListener(this);
		findViewById(R.id.user_login_register).setOnClickListener(this);
		((TextView) findViewById(R.id.user_forget_passsword)).setOnClickListener(this);
		this.usernameInput = ((EditText) findViewById(R.id.user_login_name));
		this.passwordInput = ((EditText) findViewById(R.id.user_login_pwd));
		// A missing or empty stored name falls back to AppUtils.getDefaultUsername.
		String uname = AppUtils.getPreferences(this).getString("username", null);
		if ((uname != null) && (uname.length() > 0)) {
			this.usernameInput.setText(uname);
		} else {
			this.usernameInput.setText(AppUtils.getDefaultUsername(this));
		}
		// If a username was prefilled, the password field gets focus.
		if (this.usernameInput.getText().length() == 0) {
			this.usernameInput.requestFocus();
		} else {
			this.passwordInput.requestFocus();
		}
		CheckBox cb_showpwd = (CheckBox) findViewById(R.id.cb_showpwd);
		cb_showpwd.setOnCheckedChangeListener(new PasswordToggleListener(this));
		
	}
	
}
