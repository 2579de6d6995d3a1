/*
 * VIP info screen. It sets the title and back button, gives the banner container a height
 * proportional to the screen width, and loads ads. The recharge button opens MainTabActivity with
 * a tab extra and then closes this screen.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;

public class VipActivity extends AdsActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				this.finish();
				break;
			case R.id.btnRecharge:
				Intent intent = new Intent();
				intent.putExtra("tab", "RechargeActivity");
				intent.setClass(this, MainTabActivity.class);
				startActivity(intent);
				// Finishing after the start removes this screen from the back stack.
				this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vip);
		setTitleResource(R.string.vip_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		// Height is the scaled screen width divided by 6.22; a width of 720 gives 115 after
		// truncation.
		int height = (int) (AppUtils.getScaledScreenWidth(1.0) / 6.22);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		this.findViewById(R.id.linfliper).setLayoutParams(lp);
		findViewById(R.id.btnRecharge).setOnClickListener(this);
		loadAds(1, null);
	}

}
