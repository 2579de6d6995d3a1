/*
 * Shows a full-screen intro image whose touches are handled by FirstProTouchListener, and blocks
 * the back key.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lanvevio.R;

/**
 * 引导特权页面
 */
public class FirstProAct extends BaseActivity {

	/**
	 * Overridden with an empty body so back cannot leave this page; exiting depends on the touch
	 * listener.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_firstpro);
		ImageView firstpro = (ImageView) findViewById(R.id.firstpro);
		firstpro.setOnTouchListener(new FirstProTouchListener(this));
	}
}
