/*
 * Rank screen: onCreate binds the title bar, two text views and a list backed by a RankAdapter,
 * then starts a RankTask with this activity. The lottery button opens LotteryActivity, and the
 * left title button closes the screen.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.R;

import org.json.JSONArray;

public class RankActivity extends BaseActivity implements View.OnClickListener {

	TextView rankText;
	TextView lotteryText;

	RankAdapter rankAdapter;

	JSONArray rankList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rank);
		setTitleResource(R.string.rank_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		rankText = (TextView) findViewById(R.id.tv_rank);
		lotteryText = (TextView) findViewById(R.id.tv_lottery);
		ListView rankView = (ListView) findViewById(R.id.lv_rank);
		findViewById(R.id.bt_lottery).setOnClickListener(this);
		// The adapter is attached to the list before the task is started.
		rankAdapter = new RankAdapter(this);
		rankView.setAdapter(rankAdapter);
		RankTask task = new RankTask(this);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			this.finish();
			break;
		case R.id.bt_lottery:
			startActivityOf(LotteryActivity.class);
			break;
		default:
			break;
		}
	}

}
