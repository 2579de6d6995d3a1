/*
 * Shows the about screen: the version name from AppUtils, plus three underlined entries handled by
 * one click listener that open the guide pages, a web page and a call to the service line, and a
 * back control that closes the screen.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		final TextView txt_version = (TextView) findViewById(R.id.txt_version);
		txt_version.setText(AppUtils.getVersionName(this));

		// tv_left is the title bar's back control; its click only finishes this screen.
		findViewById(R.id.tv_left).setOnClickListener(this);

		TextView new_lead = (TextView) findViewById(R.id.new_lead);
		AppUtils.setUnderline(new_lead);
		new_lead.setOnClickListener(this);

		// 官方网站
		final TextView wapUrl = (TextView) findViewById(R.id.tv_wapurl);
		AppUtils.setUnderline(wapUrl);
		wapUrl.setOnClickListener(this);

		// 服务热线
		final TextView serverPhone = (TextView) findViewById(R.id.tv_serverPhone);
		AppUtils.setUnderline(serverPhone);
		serverPhone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.new_lead:
			Intent intent = new Intent(this, GuidesActivity.class);
			// GuidesActivity gets isAbout=true so it can tell this entry point apart from others.
			intent.putExtra("isAbout", true);
			startActivity(intent);
			break;
		case R.id.tv_wapurl:
			AppUtils.openUrl(this, "http://wap.example");
			break;
		case R.id.tv_serverPhone:
			AppUtils.callServicePhone(this);
			break;

		default:
			break;
		}
	}

}
