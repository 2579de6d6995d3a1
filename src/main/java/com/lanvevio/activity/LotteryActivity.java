/*
 * Drives a nine-cell lottery grid. onCreate sizes a square grid area and shows the cached grid
 * image, or the bundled drawable if there is none. If the network is up, it then starts a
 * QueryCallback background task. startDraw uses the drawing flag and leftCount to start a
 * DrawCallback task. Static helpers that take the activity let those callbacks and listeners
 * update the cells, counts, image, dialog and drawing flag. While drawing is true, navigation
 * buttons and the back key are ignored. leftCount is refreshed from the LotteryNumActivity result.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.RoundAngleImageView;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class LotteryActivity extends BaseActivity implements
		View.OnClickListener {
	TextView noPrizeText;
	private ImageView startImage;
	Button numButton;
	private Button shareButton;
	LinearLayout activityTimeLayout;
	TextView startTimeText;
	TextView endTimeText;
	ImageView wheelImage;
	TextView hitListText;
	JSONArray winRecords;
	JSONArray winRecordsBackup;
	/**
	 * Set by startDraw and cleared only through stopDrawing. While it is true, startDraw does
	 * nothing.
	 */
	boolean drawing;
	/**
	 * Remaining chances. At zero or below, startDraw shows the type-1 dialog instead of drawing.
	 */
	int leftCount = 0;
	int pendingState = LotteryActivity.BLANK;

	int lastResult = -1;
	/**
	 * Sentinel values for pendingState and drawResult. startDraw sets pendingState to QUERYING.
	 */
	private static final int BLANK = -100;
	private static final int QUERYING = -1;

	/**
	 * 随机选取一个格子（1 到 9）
	 */
	static int randomCell() {
		// Math.random() is in [0,1). Times 9 and truncated, it gives 0..8, and adding 1 gives
		// 1..9. For example, 0.95 gives 8.55, which becomes 8 and then 9.
		return (int) (Math.random() * 9.0) + 1;
	}

	/**
	 * Gives other classes in the package access to the private joinRecords.
	 */
	static String formatRecords(JSONArray records) {
		return joinRecords(records);
	}

	/**
	 * 高亮九宫格中的第 index 格，其余清除
	 */
	static void highlightCell(LotteryActivity activity, int index) {
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery1))
				.setBackgroundResource(1 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery2))
				.setBackgroundResource(2 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery3))
				.setBackgroundResource(3 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery4))
				.setBackgroundResource(4 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery5))
				.setBackgroundResource(5 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery6))
				.setBackgroundResource(6 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery7))
				.setBackgroundResource(7 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery8))
				.setBackgroundResource(8 == index ? R.drawable.bg_xuanzhong : 0);
		((RoundAngleImageView) activity.findViewById(R.id.iv_lottery9))
				.setBackgroundResource(9 != index ? 0 : R.drawable.bg_xuanzhong);
	}

	/**
	 * 加载九宫格图片：标识未变时读本地缓存，否则下载并写入缓存
	 */
	static void loadWheelImage(LotteryActivity activity, String url, String version) throws IOException {
		// Cached only when the stored "drawing" preference equals version. A null version never
		// matches, because equals(null) is false.
		boolean cached = AppUtils.getPreferences(activity).getString("drawing", "").equals(version);
		System.out.println("《抽奖主页面》是否有缓存" + cached);
		byte[] bytes;
		if (cached) {
			bytes = activity.readCachedFile("drawing.png");
		} else {
			bytes = HttpUtils.downloadBytes(url);
		}
		// When bytes are null, wheelBitmap is left as it was. This method only decodes into the
		// field and does not update the ImageView.
		if (bytes != null) {
			activity.wheelBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// The file is written before the version is saved. If writing throws, the preference
			// stays old and the next call downloads again.
			if (!cached) {
				// Mode 0 is Context.MODE_PRIVATE, which overwrites any existing drawing.png.
				OutputStream out = activity.openFileOutput("drawing.png", 0);
				out.write(bytes);
				out.close();
				SharedPreferences.Editor editor = AppUtils.getPreferences(activity).edit();
				editor.putString("drawing", version);
				editor.commit();
			}
		}
	}

	/**
	 * Numbers each entry from 1 and separates entries with a blank line, with no trailing
	 * separator. For example, ["a","b"] gives "1.a\n\n2.b", and an empty array gives "". A
	 * JSONException stops the loop and returns the text built so far.
	 */
	private static String joinRecords(JSONArray win_records) {
		StringBuffer localStringBuffer = new StringBuffer();
		try {
			for (int i = 0; i < win_records.length(); i++) {
				if (i < (win_records.length() - 1)) {
					localStringBuffer.append((i + 1) + "." + win_records.getString(i) + "\n\n");
				} else {
					localStringBuffer.append((i + 1) + "." + win_records.getString(i));
				}
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return localStringBuffer.toString();

	}

	/**
	 * 显示各格剩余份数，-1 表示不显示
	 */
	static void showPrizeCounts(LotteryActivity activity, int[] counts) {
		((TextView) activity.findViewById(R.id.tv_lottery1))
				.setText(-1 == counts[0] ? "" : counts[0] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery2))
				.setText(-1 == counts[1] ? "" : counts[1] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery3))
				.setText(-1 == counts[2] ? "" : counts[2] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery4))
				.setText(-1 == counts[3] ? "" : counts[3] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery5))
				.setText(-1 == counts[4] ? "" : counts[4] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery6))
				.setText(-1 == counts[5] ? "" : counts[5] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery7))
				.setText(-1 == counts[6] ? "" : counts[6] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery8))
				.setText(-1 == counts[7] ? "" : counts[7] + "份");
		((TextView) activity.findViewById(R.id.tv_lottery9))
				.setText(-1 == counts[8] ? "" : counts[8] + "份");
	}

	/**
	 * Filled from the cached file in onCreate or by loadWheelImage.
	 */
	Bitmap wheelBitmap = null;

	/**
	 * 显示抽奖提示对话框
	 * @param type 0 结果, 1 没有抽奖机会, 2 系统繁忙
	 */
	private void showLotteryDialog(int type) {
		// The dialog is shown first, and its text and buttons are set right after. Only types 0, 1
		// and 2 get text and listeners.
		LayoutInflater inflater = LayoutInflater.from(LotteryActivity.this);
		View view = inflater.inflate(R.layout.dialog_mydialog, null);
		TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		Button btnOk = (Button) view.findViewById(R.id.btnOk);

		final ConfirmDialog dialog = new ConfirmDialog(LotteryActivity.this);
		dialog.setContentView(view);
		dialog.show();

		switch (type) {
		case 0:
			dialog_msg.setText(errorMessage);
			// Compares by content. Because startDraw sets errorMessage to null, a null message
			// fails this check and takes the result branch.
			if (RetryMsg.equals(errorMessage)) {
				btnCancel.setText("取消");
				btnOk.setText("重试");
				btnCancel.setOnClickListener(new RetryCancelListener(this, dialog));
				btnOk.setOnClickListener(new RetryConfirmListener(this, dialog));
			} else {
				btnCancel.setText("确定");
				btnOk.setText("分享");

				btnCancel.setOnClickListener(new ResultCancelListener(this, dialog));
				btnOk.setOnClickListener(new ResultShareListener(this, dialog));
			}
			break;
		case 1:
			dialog_msg.setText("对不起, 您现在没有抽奖机会,\n马上使用话费兑换即可获得！");
			btnCancel.setText("取消");
			btnOk.setText("兑换");
			btnCancel.setOnClickListener(new ExchangeCancelListener(this, dialog));
			btnOk.setOnClickListener(new ExchangeConfirmListener(this, dialog));
			break; 
		case 2:
			dialog_msg.setText("系统繁忙(886), 请稍后再试!");
			btnCancel.setText("取消");
			btnOk.setText("重试");
			btnCancel.setOnClickListener(new ServerBusyCancelListener(this, dialog));
			btnOk.setOnClickListener(new ServerBusyRetryListener(this, dialog));
			break;
		}
	}

	/**
	 * Static so callbacks can end a draw. Clearing the flag re-enables the navigation buttons and
	 * startDraw.
	 */
	static void stopDrawing(LotteryActivity activity) {
		activity.drawing = false;
	}

	/**
	 * Static entry point to the private showLotteryDialog, for callbacks and listeners.
	 */
	static void showDialogFor(LotteryActivity activity, int type) {
		activity.showLotteryDialog(type);
	}

	/**
	 * Text shown by the type-0 dialog. It starts equal to RetryMsg.
	 */
	String errorMessage = "无效的结果, 是否重试？";
	private static final String RetryMsg = "无效的结果, 是否重试？";
	private String emptyText = "";
	private String emptyTextAlt = "";
	int[] prizeCounts = null;
	private final int STATE_IDLE = 0;
	private final int STATE_LOADING = 1;
	private final int STATE_ERROR = 2;
	/**
	 * The start button calls startDraw only while this is not 0. It starts as BLANK.
	 */
	int drawResult = LotteryActivity.BLANK;
	/**
	 * Text that showHitList puts into hitListText.
	 */
	String hitText = null;

	/**
	 * When the file is missing, openFileInput throws FileNotFoundException, an IOException.
	 * Callers must catch it.
	 */
	final byte[] readCachedFile(String file) throws IOException {
		byte[] data = null;
		InputStream in = null;

		in = openFileInput(file);
		if (in != null) {
			data = new byte[in.available()];
			in.read(data);
			in.close();
		}
		return data;
	}

	/**
	 * The spinner appears before timing starts. QueryCallback handles the result off this method.
	 */
	final void queryLotteryInfo() {

		showLoadingDialog("", "正在连接服务器...", true, false);
		startEventTiming("lottery", "query");
		QueryCallback callback = new QueryCallback(this);
		new BackgroundTask(this, callback).start();
	}

	final void startDraw() {
		if (drawing == false) {
			// With no chances left, the exchange dialog is shown and no task starts.
			if (leftCount <= 0) {
				showLotteryDialog(1);
				return;
			} 
			else {
				// The flag is set before the task starts, so a second tap returns at once.
				drawing = true;
				pendingState = LotteryActivity.QUERYING;
				errorMessage = null;
				// The start time is passed to DrawCallback.
				final long last = System.currentTimeMillis();
				startEventTiming("lottery", "normal");
				DrawCallback callback = new DrawCallback(this, last);
				new BackgroundTask(this, callback).start();
				return;
			}
		}
	}

	/**
	 * Both pending posts are removed in onDestroy and on the back key.
	 */
	Handler resetHandler = new ResetHandler(this);
	Runnable resetRunnable = new ResetRunnable(this);

	Handler uiHandler = new Handler();
	Runnable hitListRunnable = new HitListRefreshRunnable(this);

	/**
	 * Removes any pending refresh first, so at most one is queued, then posts a new one for 3000
	 * ms later.
	 */
	private void showHitList() {
		LotteryActivity.this.uiHandler.removeCallbacks(hitListRunnable);
		hitListText.setText(hitText);
		uiHandler.postDelayed(hitListRunnable, 3000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the "leftCount" that LotteryNumActivity returns on both of its back paths. For
		// example, 3 shows "剩余次数：3" and 0 shows "兑换".
		Bundle b = data.getExtras();

		leftCount = b.getInt("leftCount");
		if (leftCount > 0) {
			numButton.setText("剩余次数：" + leftCount);
		} else {
			numButton.setText("兑换");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			if (drawing == false) {
				finish();
			}
			break;
		case R.id.btn_lotteryNum:
			if (drawing == false) {
				Intent intent = new Intent(this, LotteryNumActivity.class);
				// Sends the current count so the exchange screen can display it and hand it back.
				intent.putExtra("leftCount", leftCount);
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.btn_share:
			if (drawing == false) {
				Intent intent = new Intent(this, ShareActivity.class);
				intent.putExtra("ShareType", 2);
				startActivityWithAnimation(intent);
				break;
			}
			break;
		case R.id.btn_lotteryrecord:
			if (drawing == false) {
				startActivityOf(LotteryRecordAct.class);
			}
			break;
		case R.id.btn_lotteryruei:
			if (drawing == false) {
				Intent intent = new Intent();
				intent.setClass(LotteryActivity.this, LotteryRuleAct.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_startlottery:
			// The start button checks the network before drawResult.
			if (!AppUtils.isNetworkAvailable()) {
				this.showMessageDialog("温馨提示", "\n无法连接，请确认网络正常！\n");
				break;
			}
			if (drawResult != 0) {
				startDraw();
			}
			break;
		default:
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lottery);
		findViewById(R.id.tv_left).setOnClickListener(this);

		noPrizeText = (TextView) findViewById(R.id.tv_noGetMsg);
		hitListText = (TextView) findViewById(R.id.tv_hitList);
		startImage = (ImageView) findViewById(R.id.btn_startlottery);
		shareButton = (Button) findViewById(R.id.btn_share);
		numButton = (Button) findViewById(R.id.btn_lotteryNum);
		wheelImage = (ImageView) findViewById(R.id.iv_choujianggongge);
		activityTimeLayout = (LinearLayout) findViewById(R.id.llyt_huodongTime);
		startTimeText = (TextView) findViewById(R.id.tv_startTime);
		endTimeText = (TextView) findViewById(R.id.tv_endTime);
		findViewById(R.id.btn_lotteryrecord).setOnClickListener(this);
		findViewById(R.id.btn_lotteryruei).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		startImage.setOnClickListener(this);
		numButton.setOnClickListener(this);

		LinearLayout wheelLayout = (LinearLayout) findViewById(R.id.ll_wheel);
		// Square wheel container, with the side taken from AppUtils.getScaledScreenWidth(1.0).
		int wheelSize = AppUtils.getScaledScreenWidth(1.0d);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wheelSize, wheelSize);
		wheelLayout.setLayoutParams(params);

		try {
			// If there is no cached file, the IOException is caught and neither image branch runs.
			byte[] bytes = this.readCachedFile("drawing.png");
			System.out.println("bt" + bytes.length);
			if ((bytes != null) && (bytes.length > 0)) {
				wheelBitmap = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				wheelImage.setImageBitmap(wheelBitmap);
			} else {
				wheelImage.setImageResource(R.drawable.ic_choujiangjiugongge);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without a network, the info query is skipped and only a message is shown.
		if (!AppUtils.isNetworkAvailable()) {
			this.showMessageDialog("温馨提示", "\n无法连接，请确认网络正常！\n");
		} else {
			this.queryLotteryInfo();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes queued runnables so they do not run after destruction.
		uiHandler.removeCallbacks(hitListRunnable);
		LotteryActivity.this.resetHandler.removeCallbacks(resetRunnable);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// These keys show the hit list and then still pass to super.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_ENTER:
			showHitList();
			break;
		case KeyEvent.KEYCODE_BACK:
			// Returns without calling super, so the back key neither finishes nor runs default
			// handling while a draw is in progress.
			if (drawing) {
				return false;
			}
			uiHandler.removeCallbacks(hitListRunnable);
			resetHandler.removeCallbacks(resetRunnable);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
