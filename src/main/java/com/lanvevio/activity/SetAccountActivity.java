/*
 * An account settings screen that opens the password, local code and rebind screens, shows a
 * service call dialog from the right title button, and holds a tone checkbox. The checkbox starts
 * from the "tone" preference, default false, and its changes go to ToneCheckedListener. The bound
 * phone and the local code are filled in again in onResume, so values changed on the child screens
 * appear when the user returns.
 */
package com.lanvevio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;

public class SetAccountActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView rebindPhoneView;
	private TextView localCodeView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.setpwd :
				startActivityOf(PasswordSetActivity.class);
				break;
			case R.id.setlocalcode :
				startActivityOf(LocalCodeActivity.class);
				break;
			case R.id.setrebind :
				startActivityOf(RebindActivity.class);
				break;
	    	case R.id.tv_left:
	    		finish();
	    		break;
	    	case R.id.tv_right:
	    		showCallServiceDialog();
	    		break;	
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		setTitleResource(R.string.setset);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		setupTitleButton(R.id.tv_right, R.drawable.dot, R.string.rechtitleright, this);
		// Narrows the horizontal padding of the right title button after setupTitleButton has set
		// it up.
		findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);

		rebindPhoneView = (TextView) findViewById(R.id.tvrebind);
		// Set here and again in every onResume.
		rebindPhoneView.setText(LoginSession.getInstance().phone);
		localCodeView = (TextView) findViewById(R.id.tvlocalcode);
		findViewById(R.id.setpwd).setOnClickListener(this);
		findViewById(R.id.setrebind).setOnClickListener(this);
		findViewById(R.id.setlocalcode).setOnClickListener(this);
		boolean tone = AppUtils.getPreferences(this).getBoolean("tone", false);
		CheckBox cb = (CheckBox) findViewById(R.id.cbtone);
		cb.setChecked(tone);
		cb.setOnCheckedChangeListener(new ToneCheckedListener(this));
	}

	@Override
	protected void onResume() {
		SharedPreferences preferences = AppUtils.getPreferences(this);
		// Shows "localcode" if it is stored, otherwise "phonecode", otherwise the fixed not-set
		// text.
		localCodeView.setText(preferences.getString("localcode", preferences.getString("phonecode", "未设置")));
		rebindPhoneView.setText(LoginSession.getInstance().phone);
		super.onResume();
	}
	
	
}
