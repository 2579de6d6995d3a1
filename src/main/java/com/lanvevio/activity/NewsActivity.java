/*
 * Shows the message screen: onCreate sets the layout and the title 消息 and then finishes the
 * activity at once. populateView loads the messages for category and "center" and appends a
 * placeholder message for each reminder title that has no loaded message. It then clears
 * listLayout and sizes imageViews to the final list. refreshImages fills those views from
 * imageLoader by tag. Without an action bar, two back presses in quick succession exit the app.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvevio.R;
import com.lanvevio.helper.AdLoader;
import com.lanvevio.helper.MessageDao;
import com.lanvevio.model.NewsMessage;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;

import java.util.List;

public class NewsActivity extends BaseActivity implements View.OnClickListener {

	BroadcastReceiver receiver = new NewsReceiver(this);
	private Handler handler = new NewsHandler(this);
	String category;

	AdLoader imageLoader;
	ImageView[] imageViews;
	List messages;

	// Loads the messages and adds a placeholder for every reminder type without one
	void populateView() {
		// Placeholders are appended to this same list below, so it must be a list that supports
		// add.
		messages = MessageDao.getInstance().queryMessages(category, "center");
		// found[j] records whether reminderTitles[j] already has a loaded message; several
		// messages with the same title just set the same flag again.
		boolean[] found = new boolean[reminderTitles.length];
		for (Object item : messages) {
			NewsMessage message = (NewsMessage) item;
			for (int j = 0; j < found.length; j++) {
				if (reminderTitles[j].equals(message.getTitle())) {
					found[j] = true;
				}
			}
		}
		// Example: if only a 充值提醒 message is loaded, found is {false, true}, so one placeholder
		// for 赠送返还提醒 is appended and the list grows from 1 to 2 entries.
		for (int j = 0; j < found.length; j++) {
			if (!found[j]) {
				NewsMessage message = new NewsMessage();
				message.setTitle(reminderTitles[j]);
				message.setContent("暂时没有" + reminderTitles[j] + "消息!");
				messages.add(message);
			}
		}
		listLayout.removeAllViews();
		// Sized to the message count including placeholders; every slot starts as null.
		imageViews = new ImageView[messages.size()];
	}

	/**
	 * Each view's tag is the key into imageLoader; a view whose bitmap is not available yet keeps
	 * its current image, so the method can be called again as more images arrive.
	 */
	void refreshImages() {
		if (imageViews != null && imageViews.length > 0) {
			for (ImageView view : imageViews) {
				String tag = (String) view.getTag();
				Bitmap bitmap = imageLoader.getBitmap(tag);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}
		}
	}

	@Override
	protected final void setupActionBar() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With an action bar, the back key goes to the default handling and the exit prompt
		// is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && !LoginSession.getInstance().hasActionBar) {
			// Presses less than 2300 ms apart exit. Example: after a press at 3000 ms, a press at
			// 5000 ms exits, but a press at 6000 ms only shows the toast and becomes the new
			// reference time. Because lastBackPressTime starts at 0, the first press always only
			// shows the toast.
			if ((event.getEventTime() - lastBackPressTime) < 2300) {
				exitApp();
			} else {
				showToastMessage("再按一次退出");
				lastBackPressTime = event.getEventTime();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	long lastBackPressTime = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news);
		setTitleText("消息");
		// The activity finishes right after its layout and title are set.
		this.finish();
	}

	/**
	 * populateView guarantees a list entry for each of these titles, matched by exact string
	 * equality with message titles.
	 */
	static final String[] reminderTitles = { "赠送返还提醒", "充值提醒" };
	LinearLayout listLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			showCallServiceDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		AppUtils.handleBackPressed(this);
	}
}
