/*
 * Shows a reminder screen with a back button and one reminder row, which is inflated into the
 * content layout and filled with fixed message and date text.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;

public class RemindActivity extends BaseActivity {
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_remind);
		setTitleText("》》提醒");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		contentLayout = (LinearLayout) findViewById(R.id.linContent);
		// Inflated with no parent, so the row's root layout attributes are not applied, and
		// addView gives it default layout parameters.
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_item_remind, null);
		((TextView) headView.findViewById(R.id.tvRemindMsg)).setText("sfsfsdfsdfdssfsfsdfsdfdsfsdfssfsfsdfsdfdsfsdfssfsfsdfsdfdsfsdfsfsdfs");
		((TextView) headView.findViewById(R.id.tvRemindDate)).setText("sffsd");
		contentLayout.addView(headView);
		
	}
}
