/*
 * Shop screen built on BaseShopActivity. It sizes a cursor view to half of the screen width left
 * after the side margins, and moves it under the tabs as the pager scrolls. It also names the
 * purchase-record screen and shows the base class's progress messages in a LoadingDialog.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevio.R;
import com.lanvevio.view.LoadingDialog;
import com.wjt.extralib.actvity.BaseShopActivity;

public class ShopActivity extends BaseShopActivity {
	
	private View cursorView;
	
	private ViewGroup.MarginLayoutParams cursorParams;

	private int cursorWidth;
	
	private LoadingDialog progressDialog;

	@Override
	public final Class getBuyRecordActivityClass() {
		return ShopBuyRecoderActivity.class;
	}

	@Override
	public final void onTabScrolled(int pos, float offset, int offsetPixels) {
		// pos + offset is the fractional tab position. With cursorWidth 340, scrolling halfway
		// from tab 0 gives leftMargin 170. cursorParams is set in onCreate and must exist before
		// any scroll callback.
		cursorParams.leftMargin = (int) ((pos + offset) * cursorWidth);
		cursorView.requestLayout();
		super.onTabScrolled(pos, offset, offsetPixels);
	}
	
	@Override
	protected final void showProgressDialog(String message) {
		// Each call makes a new dialog and overwrites the field, so dismissProgressDialog closes
		// only the most recent one.
		progressDialog = new LoadingDialog(this, message, false, false);
		progressDialog.show();
	}
	
	@Override
	protected final void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*Get cursor view's width*/
		cursorView = findViewById(R.id.v_cursor);
		int margin = getResources().getDimensionPixelOffset(R.dimen.shop_list_margin) * 2;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Two tabs split the width left after both margins. A 720 px screen with a 20 px margin
		// gives (720 - 40) / 2 = 340.
		cursorWidth = (int) ((screenWidth - margin) / 2f);
		cursorParams = (ViewGroup.MarginLayoutParams) cursorView.getLayoutParams();
		cursorParams.width = cursorWidth;
		cursorView.requestLayout();
	}
	
}
