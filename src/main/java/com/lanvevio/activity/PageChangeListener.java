package com.lanvevio.activity;

import android.support.v4.view.ViewPager;

/**
 * The recharge tab's pager (not view.PageChangeListener): the cursor under the page titles follows
 * the swipe, and a page shown sets the title bar and the titles' colours (switchPage).
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final RechargeActivity activity;

	PageChangeListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.cursorParams.leftMargin = (int) ((position + positionOffset) * activity.cursorWidth);
		activity.cursor.requestLayout();
	}

	@Override
	public void onPageSelected(int position) {
		activity.switchPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
