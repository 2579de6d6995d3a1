/*
 * Share screen. onCreate picks the share text for the ShareType extra, falling back to a default
 * built from the session's kcid. It then asks ShareManager for the text through shareCallback and
 * builds one tappable row per share channel. The channel, icon and label arrays are read by the
 * same index. Each row's tag carries its channel name for ShareItemClickListener. onShareSuccess
 * reports a finished share to the server in the background and, on success, updates the session
 * and broadcasts a balance update.
 */
package com.lanvevio.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lanvevio.R;
import com.wjt.extralib.api.ShareManager;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.BackgroundCallback;
import com.wjt.lib.BackgroundTask;
import com.wjt.lib.NetworkManager;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Entry i pairs with shareIconIds[i] and shareLabelIds[i]. hasTabsAtBottom loops over this
	 * array's length, so the other two arrays must be at least as long and in the same order.
	 */
	private static final String[] shareChannelNames = new String[] {
		QQ.NAME, QZone.NAME, SinaWeibo.NAME, TencentWeibo.NAME
	};
	
	private static final int[] shareIconIds = new int[] {
		R.drawable.icon_qq, R.drawable.icon_qqkj,
		R.drawable.icon_xinlang, R.drawable.icon_tengxun	
	};
	
	private static final int[] shareLabelIds = new int[] {
		R.string.share_qq, R.string.share_qzone,
		R.string.share_sina, R.string.share_tencent
	};
	
	/**
	 * onCreate always leaves this non-empty, using the default message when ShareManager returns
	 * nothing.
	 */
	String shareMessage;
	
	/**
	 * Both strings read kcid when the activity object is constructed, before onCreate runs, so
	 * they hold the account that was logged in at that moment.
	 */
	private final String defaultShareMessage = "拨拨打长途低至5分钱/分钟，注册就送20分钟。http://wap.app.example/a"
			+ LoginSession.getInstance().kcid;
	
	final String shareUrl = "http://wap.app.example/a" + LoginSession.getInstance().kcid;
	
	private com.wjt.extralib.api.ShareListener shareCallback;
	
	private View.OnClickListener itemClickListener;
	
	{
		// Instance initializers run before onCreate, so both listeners exist when onCreate hands
		// shareCallback to ShareManager and hasTabsAtBottom attaches itemClickListener.
		shareCallback = new ShareCallback(this);
		itemClickListener = new ShareItemClickListener(this);
	}

	private void hasTabsAtBottom() {
		LinearLayout shareLv = (LinearLayout) findViewById(R.id.llyt_share);
		// Clearing first means a repeat call rebuilds the rows instead of appending duplicates.
		shareLv.removeAllViews();
		for(int i = 0; i < shareChannelNames.length; i++) {
			View shareItem = RelativeLayout.inflate(this, R.layout.item_share, null);
			ImageView img = null;
			TextView btn = null;
			// The click listener gets the channel from this tag on the tapped view.
			shareItem.setTag(shareChannelNames[i]);
			shareItem.setOnClickListener(itemClickListener);
			shareLv.addView(shareItem);
			img = (ImageView) shareItem.findViewById(R.id.iv_share);
			img.setImageResource(shareIconIds[i]);
			btn = (TextView) shareItem.findViewById(R.id.tv_share);
			btn.setText(shareLabelIds[i]);
		}
	}

	/**
	 * A share went out on the platform (ShareSDK's, or WeChat's through WXEntryActivity); each
	 * tells the user itself. The call service records it ("share_record"; the day's first share is
	 * credited to the gift money) and the screens show the balance it answers.
	 */
	protected void onShareSuccess(final String platform) {
		final Context app = getApplicationContext();
		// The task is given no activity. The result handler uses only the application context
		// captured above, which stays usable after this screen finishes.
		new BackgroundTask((Activity) null, new BackgroundCallback() {
			@Override
			public Object doInBackground() throws Exception {
				ContentValues values = new ContentValues();
				values.put("platform", platform);
				return NetworkManager.getInstance().request("share_record", values);
			}

			@Override
			public void onResult(Object result) {
				JSONObject reply = (JSONObject) result;
				// Only a reply with result 0 counts. A null reply, or one with no result field
				// (read as -1), leaves the session and the balance broadcast untouched.
				if (reply != null && reply.optInt("result", -1) == 0) {
					LoginSession.getInstance().update(reply.optJSONObject("account"));
					app.sendBroadcast(new Intent("com.okboo.balance.update"));
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share);
		setTitleResource(R.string.share_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
		// Missing extras default to ShareType 1 and DrawPosition -100. DrawPosition reaches
		// ShareManager as its decimal string, so -100 becomes "-100".
		int shareType = this.getIntent().getIntExtra("ShareType", 1);
		int drawPosition = this.getIntent().getIntExtra("DrawPosition", -100);
		shareMessage = ShareManager.getShareText(shareType);
		// Both a null and an empty text from ShareManager fall back to the default message.
		if (TextUtils.isEmpty(shareMessage))
			shareMessage = defaultShareMessage;
		((TextView) findViewById(R.id.tv_share_pro))
				.setText(Html.fromHtml(getResources().getString(R.string.share_pro)));
		ShareManager.requestShareText(shareType, new StringBuilder(String.valueOf(drawPosition))
				.toString(), shareCallback);
		hasTabsAtBottom();
	}

}
