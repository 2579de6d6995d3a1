/*
 * Lists lottery records. The adapter is bound to the list before a RecordLoadTask is started
 * behind a loading dialog.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.R;

import org.json.JSONArray;

public class LotteryRecordAct extends BaseActivity {
    private TextView backText;
	RecordAdapter recordAdapter;
	JSONArray records;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_lottery);
		ListView lv = (ListView) findViewById(R.id.lvcharts);
		
		// 返回
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setOnClickListener(new BackClickListener(this));
		
		recordAdapter = new RecordAdapter(this);
		lv.setAdapter(recordAdapter);
		
		showLoadingDialog("", "正在连接服务器", true, true);
		startEventTiming("lottery", "record");
		// The task runs after the adapter is attached, so the list already has its adapter when
		// the task starts.
		new RecordLoadTask(this).execute();
	}
}
