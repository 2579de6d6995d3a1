/*
 * Shows the individual calls inside one grouped call-log record. onCreate takes name, phone and
 * area from the "calldata" extra and uses the "position" extra to fetch the same group's entries
 * from CallLogManager's shared callLogs list, inflating one row per entry with a type icon and a
 * formatted time. adjustDetailHeight then sizes the scroll area against a screen-dependent
 * maximum. Taps on rows or call icons open CallingActivity and finish this screen. A long press
 * opens a delete menu handled by CallLogMenuListener, which receives the pressed row.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.model.CallLogData;
import com.lanvevio.model.CallLogEntry;
import com.lanvevio.model.UserInfo;
import com.lanvevio.security.RequestSigner;
import com.lanvevio.util.AppUtil;
import com.lanvevio.util.CallLogManager;
import com.lanvevio.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录详情
 * 
 */
public class CallogDetailAct extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener {
	LinearLayout detailContainer;
	private View scrollView;
	private CallLogData callData;
	/**
	 * Pixel limit for the list area, set from screen height in onCreate.
	 */
	private int maxHeight;
	/**
	 * Fixed row height from R.dimen.calldetailheight, used both for each row's layout params and
	 * to estimate the total list height.
	 */
	private int itemHeight;
	private LinearLayout.LayoutParams itemParams;
	int position;

	/**
	 * 动态调整详情区域高度
	 */
	final void adjustDetailHeight() {
		// Estimated height is rows times itemHeight: 8 rows of 90 px is 720 px, over a 600 px
		// limit, so the scroll view gets height 0 with weight 1 and takes the remaining space;
		// otherwise it wraps its content. It needs the rows added and scrollView set first.
		if (detailContainer.getChildCount() * itemHeight > maxHeight) {
			itemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0);
			itemParams.weight = 1.0f;
			scrollView.setLayoutParams(itemParams);
		} else {
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_callog_detail);
		callData = (CallLogData) getIntent().getSerializableExtra("calldata");
		// Defaults to -1 when absent; used below as the index into callLogs.
		position = getIntent().getIntExtra("position", -1);
		setTitleRes(R.string.callogdetailtl);

		detailContainer = (LinearLayout) findViewById(R.id.linCallogDetail);

		TextView tvcallogDetailName = (TextView) findViewById(R.id.tvcallogDetailName);
		tvcallogDetailName.setText(callData.name);

		// 根据屏幕尺寸设置高度
		int dpi = AppUtil.getScreenHeight(this, 1.0);
		if (dpi > 1000) {
			maxHeight = (int) (dpi * 0.6);
		} else if (dpi >= 800) {
			maxHeight = (int) (dpi * 0.5);
		} else if (dpi >= 480) {
			maxHeight = (int) (dpi * 0.43);
		} else if (dpi >= 320) {
			maxHeight = (int) (dpi * 0.35);
		} else {
			maxHeight = (int) (dpi * 0.26);
		}
		itemHeight = (int) this.getResources()
				.getDimension(R.dimen.calldetailheight);
		itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, itemHeight);

		// Entries come from the shared manager list at position, not from the passed calldata,
		// while name, phone and area still come from calldata.
		List<CallLogEntry> enterlist = (List<CallLogEntry>) ((CallLogData) CallLogManager.getInstance().callLogs
				.get(position)).entries;
		// 呼叫详情
		for (CallLogEntry entry : enterlist) {
			View callLogDetail = LayoutInflater.from(this).inflate(
					R.layout.callog_detail_item, null);
			callLogDetail.setLayoutParams(itemParams);
			ImageView imv = (ImageView) callLogDetail
					.findViewById(R.id.ivCallogDetailtype);
			// 设置呼叫详情
			switch (entry.type) {
			case 1:
				imv.setImageResource(R.drawable.conf_unhook);
				break;
			case 2:
				imv.setImageResource(R.drawable.conf_transfer);
				break;
			case 3:
				imv.setImageResource(R.drawable.conf_terminate);
				break;
			default:
				imv.setImageResource(R.drawable.conf_terminate);
				break;
			}

			// 呼叫详情
			TextView tvcalllogDetailPhone = (TextView) callLogDetail
					.findViewById(R.id.tvcalllogDetailPhone);
			tvcalllogDetailPhone.setText(callData.phone);

			TextView tvcalllogDetailArea = (TextView) callLogDetail
					.findViewById(R.id.tvcalllogDetailArea);
			tvcalllogDetailArea.setText(callData.area);

			TextView tvcalllogDetailTime = (TextView) callLogDetail
					.findViewById(R.id.tvcalllogDetailTime);
			tvcalllogDetailTime.setText(AppUtil.formatTime(entry.time, true));

			// 设置呼叫按钮
			ImageView ivcalllogcall = (ImageView) callLogDetail
					.findViewById(R.id.ivcalllogcall);
			ivcalllogcall.setOnClickListener(this);

			callLogDetail.setOnLongClickListener(this);
			callLogDetail.setOnClickListener(this);
			// The row's tag carries its CallLogEntry, and the row view is what a long press hands
			// to CallLogMenuListener.
			callLogDetail.setTag(entry);

			detailContainer.addView(callLogDetail);
		}

		// Must be set before adjustDetailHeight, which changes its layout params.
		scrollView = findViewById(R.id.scCallogDetail);
		adjustDetailHeight();
		findViewById(R.id.ivcallogRecom).setOnClickListener(this);
		findViewById(R.id.btn_records).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.linCallogDetail:
			Intent intent = new Intent();
			intent.setClass(this, CallingActivity.class);
			intent.putExtra("phone", callData.phone);
			intent.putExtra("name", callData.name);
			intent.putExtra("area", callData.area);
			startActivity(intent);
			finish();
			break;
		// 账户明细
		case R.id.btn_records:
			String account = UserInfo.getInstance().account;
			String pwd = UserInfo.getInstance().password;
			String sign = RequestSigner.sign(account
					+ pwd);
			String url = String.format(
					"https://wap.billing.example/mbill.php?act=bill&kc=%s&pwd=%s&sign=%s",
					account, pwd, sign);
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse(url));
			startActivity(it);
			break;
		// 呼叫按钮及记录条目
		case R.id.ivcalllogcall:
		// default comes before the recommend case, but a switch jumps straight to the matching
		// label, so ivcallogRecom still reaches its own branch; any other id, rows included,
		// starts a call and finishes.
		default:
			Intent call = new Intent();
			call.setClass(this, CallingActivity.class);
			call.putExtra("phone", callData.phone);
			call.putExtra("name", callData.name);
			call.putExtra("area", callData.area);
			startActivity(call);
			finish();
			break;
		// 推荐按钮
		case R.id.ivcallogRecom:
			Intent recommend = new Intent();
			recommend.setClass(this, RecommendActivity.class);
			recommend.putExtra("phone", callData.phone);
			recommend.putExtra("name", callData.name);
			startActivity(recommend);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The listener gets this option list, the pressed view and the dialog. Returning true
		// consumes the long press, so no click follows it.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText("通话记录");
		dialog.setListMode();

		ListView lvcontent = (ListView) dialog.findViewById(R.id.lvContent);
		List<String> data = new ArrayList<String>();
		data.add("删除本次通话记录");
		data.add("删除本组通话记录");
		data.add("取消操作");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.layout_list_item, data);
		lvcontent.setAdapter(adapter);
		lvcontent.setOnItemClickListener(new CallLogMenuListener(this, data, v,
				dialog));

		dialog.show();
		return true;
	}

}
