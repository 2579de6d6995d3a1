/*
 * Shows the user agreement: each entry of the bobotreaty string array becomes a black TextView in
 * the content layout, with its text passed through AppUtils.formatText. Leaving the screen, by
 * back key or by title button, uses a slide-down animation.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;

public class BoBoTreatyActivity extends BaseActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed, so it replaces the default exit transition of the
		// finishing activity.
		overridePendingTransition(R.anim.activity_normal, R.anim.activity_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bobotreaty);
		setTitleText("拨拨用户协议");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes the title button through onBackPressed, so it gets the same exit
				// animation.
				onBackPressed();
			}
		});
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content);
		// One LayoutParams object is shared by every TextView. setMargins takes pixels, so the top
		// gap is 5 px.
		LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsTxt.setMargins(0,5,0,0);
		String [] textStrings = getResources().getStringArray(R.array.bobotreaty);
		// Counts array positions from 0, so the case labels below are indices into the string
		// array.
		int index = 0;
		for (String string : textStrings) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(paramsTxt);
			// Section headings use a larger font
			int size=16;
			// Indices 1, 14, 22, 32, 35, 37 and 40 get 20 and every other line gets 16.
			// setTextSize(float) uses sp units.
			switch (index) {
			case 1:
				size=20;
				break;
			case 14:
				size=20;
				break;
			case 22:
				size=20;
				break;
			case 32:
				size=20;
				break;
			case 35:
				size=20;
				break;
			case 37:
				size=20;
				break;
			case 40:
				size=20;
				break;
			}
			
			textView.setTextSize(size);	
			// Adds 1.2 px of extra spacing and multiplies line height by 1.2.
			textView.setLineSpacing(1.2f, 1.2f);
			textView.setTextColor(getResources().getColor(R.color.Black));
			textView.setText(AppUtils.formatText(string));
			contentView.addView(textView);
			++index;
		}
	}
	
	
}
