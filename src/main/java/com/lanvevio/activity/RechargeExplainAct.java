package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;

/** The recharge explanation, opened by the recharge tab's "说明"; "立即充值" goes back to the tab. */
public class RechargeExplainAct extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recharge_explain);
		setTitleText("充值说明");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		LinearLayout content = (LinearLayout) findViewById(R.id.content);
		for (String paragraph : getResources().getStringArray(R.array.recharge_explain1)) {
			TextView text = new TextView(this);
			text.setPadding(0, 5, 0, 0);
			text.setTextSize(16);
			text.setLineSpacing(0, 1.2f);
			text.setTextColor(getResources().getColor(R.color.Black));
			text.setText(paragraph);
			content.addView(text);
		}
	}

	@Override
	public void onClick(View v) {
		// both close the explanation; the recharge tab opened it
		finish();
	}
}
