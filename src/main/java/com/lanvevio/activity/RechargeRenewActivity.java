/*
 * Lists six renewal plans, three yearly and three monthly, and opens RechargeWayActivity with the
 * chosen plan's icon, detail array, type code, name and color as extras. A title-bar button
 * toggles a menu popup built by TitleMenuPopup with this activity as listener, so menu item clicks
 * also arrive in onClick. The popup is closed on back, on pause and on some menu clicks. onCreate
 * also scales the plan text sizes to the screen height.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtil;
import com.lanvevio.view.TitleMenuPopup;

public class RechargeRenewActivity extends BaseActivity implements
		View.OnClickListener {
	private PopupWindow menuPopup;

	@Override
	public void onBackPressed() {
		// Back closes an open menu first and only leaves the screen when no menu is showing.
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		// Defaults for unlisted ids: the default branch clears the color to 0 while type and
		// detail stay -1.
		Class<?> target = RechargeWayActivity.class;
		Intent intent = new Intent(this, target);
		String rcName = "";
		int rcDetail = -1;
		int rcImg = R.drawable.recharge_dc;
		int rcType = -1;
		int rcColor = 0xFFFF7D00;
		switch (v.getId()) {
		// Types 3 to 5 are yearly with the orange color; 6 to 8 are monthly and use 0xFF0088C9.
		case R.id.dc_30:
			rcImg = R.drawable.recharge_dc;
			rcDetail = R.array.rc_dc30;
			rcType = 3;
			rcName = "续费包年";
			break;

		case R.id.dc_50:
			rcImg = R.drawable.recharge_dc;
			rcDetail = R.array.rc_dc50;
			rcType = 4;
			rcName = "续费包年";
			break;

		case R.id.dc_100:
			rcImg = R.drawable.recharge_dc;
			rcDetail = R.array.rc_dc100;
			rcType = 5;
			rcName = "续费包年";
			break;

		case R.id.mc_100_3:
			rcImg = R.drawable.recharge_mc;
			rcDetail = R.array.rc_mc100_3;
			rcType = 6;
			rcName = "续费包月";
			rcColor = 0xFF0088C9;
			break;

		case R.id.mc_100_2:
			rcImg = R.drawable.recharge_mc;
			rcDetail = R.array.rc_mc100_2;
			rcType = 7;
			rcName = "续费包月";
			rcColor = 0xFF0088C9;
			break;

		case R.id.mc_100_1:
			rcImg = R.drawable.recharge_mc;
			rcDetail = R.array.rc_mc100_1;
			rcType = 8;
			rcName = "续费包月";
			rcColor = 0xFF0088C9;
			break;

		// These branches return early, so RechargeWayActivity is not started.
		case R.id.tvkefu:
			// 拨打客服电话
			AppUtil.callService(this);
			return;
		case R.id.tvqq:
			menuPopup.dismiss();
			return;
		case R.id.title_right:
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				menuPopup.showAsDropDown(findViewById(R.id.title_right));
			}
			return;
		default:
			rcColor = 0;
			break;
		}

		intent.putExtra("rcImg", rcImg);
		intent.putExtra("rcDetail", rcDetail);
		intent.putExtra("rcType", rcType);
		intent.putExtra("rcName", rcName);
		intent.putExtra("rcColor", rcColor);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_recharge_renew);
		setTitleText("充值");
		findViewById(R.id.title_right).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right).setOnClickListener(this);
		int viewIds[] = { R.id.dc_30, R.id.dc_50, R.id.dc_100, R.id.mc_100_3,
				R.id.mc_100_2, R.id.mc_100_1 };
		for (int id : viewIds) {
			findViewById(id).setOnClickListener(this);
		}
		menuPopup = TitleMenuPopup.create(this, this);
		
		// A height of 900 gives title 18 and keeps text at 12; text size changes only above 1200
		// or below 800.
		float title_size = 16f;
		float text_size = 12f;
		int dpi= AppUtil.getScreenHeight(this, 1);
		if ( dpi > 1200) {
			title_size = 24f;
			text_size = 14f;
		} else if (dpi > 1000){
			title_size = 22f;
		} else if (dpi >= 800) {
			title_size = 18f;
		} else if (dpi >= 480) {
			title_size = 17f;
			text_size = 11f;
		} else if (dpi >= 320) {
			title_size = 16f;
			text_size = 10f;
		} else {
			title_size = 14f;
			text_size = 8f;
		}
		
		// rt and rd pair by index, six ids each, matching the fixed loop count of 6.
		int rt[] = {R.id.rt1, R.id.rt2, R.id.rt3, R.id.rt4, R.id.rt5, R.id.rt6};
		int rd[] = {R.id.rd1, R.id.rd2, R.id.rd3, R.id.rd4, R.id.rd5, R.id.rd6};
		for (int index =0; index < 6; ++index) {
			((TextView) findViewById(rt[index])).setTextSize(title_size);
			((TextView) findViewById(rd[index])).setTextSize(text_size);
		}
	}

	@Override
	protected void onPause() {
		// Dismissed before pausing, so the popup is not left showing while the activity is in the
		// background.
		menuPopup.dismiss();
		super.onPause();
	}

}
