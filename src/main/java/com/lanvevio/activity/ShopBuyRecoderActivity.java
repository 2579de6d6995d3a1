/*
 * Purchase-record screen with the same tab cursor as the shop screen. onCreate sizes the cursor to
 * half the width inside the margins and selects the first tab, and onTabScrolled slides the cursor
 * with the pager.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevio.R;
import com.wjt.extralib.actvity.BaseShopBuyRecoderActivity;

public class ShopBuyRecoderActivity extends BaseShopBuyRecoderActivity {
	
	private View cursorView;
	
	private ViewGroup.MarginLayoutParams cursorParams;

	private int cursorWidth;
	
	@Override
	public final void onTabScrolled(int pos, float offset, int offsetPixels) {
		// The cursor sits exactly under tab pos when offset is 0, and halfway to the next tab when
		// offset is 0.5.
		cursorParams.leftMargin = (int) ((pos + offset) * cursorWidth);
		cursorView.requestLayout();
		super.onTabScrolled(pos, offset, offsetPixels);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*Get cursor view's width*/
		cursorView = findViewById(R.id.v_cursor);
		int margin = getResources().getDimensionPixelOffset(R.dimen.shop_list_margin) * 2;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		cursorWidth = (int) ((screenWidth - margin) / 2f);
		cursorParams = (ViewGroup.MarginLayoutParams) cursorView.getLayoutParams();
		cursorParams.width = cursorWidth;
		cursorView.requestLayout();
		// Tab 0 is selected only after the cursor width and params have been set above.
		this.setCurrentTab(0);
	}
	
}
