/*
 * Lists the locally stored messages of one category for the current user, with paged "load more",
 * item detail, single delete and clear-all. onCreate and onNewIntent set the category and call
 * hasTabsAtBottom. That method marks the category read, broadcasts a notice-center intent, reads
 * the total count and loads the first pageSize items through loadItems. Clicks open
 * FreeDetailActivity. Long clicks and the right title button open confirm dialogs whose listeners
 * receive this activity. refreshItems is the static entry those classes can use to reload the
 * list.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvevio.R;
import com.lanvevio.adapter.MessageAdapter;
import com.lanvevio.model.FreeMessage;
import com.lanvevio.util.AppUtils;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.activity.ClearConfirmListener;
import com.lanvevio.activity.ClearCancelListener;
import com.lanvevio.activity.DeleteCancelListener;
import com.lanvevio.activity.DeleteConfirmListener;

import java.util.List;

/**
 * 优惠活动信息列表
 */
public class FreeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/** 待加载的数据 */
	private List messages;
	/**
	 * Stored message count for the category. loadItems compares it with the loaded count to decide
	 * whether "load more" stays visible.
	 */
	private int totalCount;
	String username;
	String category;
	/**
	 * Grows by 20 on each "load more" and is not reset by onNewIntent, so a new category loads as
	 * many items as were last shown.
	 */
	int pageSize = 20;

	/** 显示列表的数据适配器 */
	private MessageAdapter adapter;
	private ListView listView;
	/** 无数据提示显示框 */
	private View emptyView;
	private View toolbar;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.layout_message);

		// Null if no username is stored. It is passed as is to every BadgeHelper query.
		username = AppUtils.getPreferences(this).getString("username", null);

		setTitleText("优惠活动");
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		setupTitleButton(R.id.tv_right, R.drawable.dot, R.string.rechtitleright,
				this);

		this.findViewById(R.id.tv_right).setPadding(5, 0, 5, 0);

		toolbar = this.findViewById(R.id.toolbar);

		emptyView = this.findViewById(R.id.none_tips);
		this.findViewById(R.id.btn_more).setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.lv_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		adapter.setEditMode(false);

		category = getIntent().getStringExtra("category");

		// Replaces the fixed title set above with the category from the intent.
		setTitleText(category);

		hasTabsAtBottom();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Reused instances get the new category here and then go through the same mark-read and
		// reload path as onCreate.
		category = intent.getStringExtra("category");

		setTitleText(category);

		hasTabsAtBottom();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_more) {

			// For example, 20 becomes 40, and all 40 items are fetched again rather than only the
			// next 20.
			pageSize += 20;
			loadItems(pageSize);

		} else if (view.getId() == R.id.tv_left) {
			finish();

		} else if (view.getId() == R.id.tv_right) {

			// In the "优惠活动" category the right button opens the service-call dialog. In any other
			// category it asks to clear all messages.
			if ("优惠活动".equals(category)) {

				showCallServiceDialog();

			} else {

				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setTitle(R.string.comm_pro);
				confirmDialog.setMessage("\n确认清空当前所有信息？\n");
				confirmDialog.setPositiveButton(R.string.comm_ok, new ClearConfirmListener(this, 
						confirmDialog));
				confirmDialog.setNegativeButton(R.string.comm_cancel, new ClearCancelListener(
						this, confirmDialog));
				confirmDialog.show();
			}
		}
	}

	/**
	 * 标记当前分类为已读并重新加载
	 */
	private void hasTabsAtBottom() {
		// Marks the category read before counting and loading, and broadcasts so listeners of that
		// action can refresh their badges.
		BadgeHelper.getInstance().setReadState(username, category, "1");

		sendBroadcast(new Intent("cn.bobo.notice.center"));

		totalCount = BadgeHelper.getInstance().getMessageCount(username, category);

		loadItems(pageSize);
	}

	/**
	 * 加载信息
	 * 
	 * @param count
	 *            信息数量
	 */
	private void loadItems(int count) {
		// 加载本地数据
		messages = BadgeHelper.getInstance().getMessages(username, category, count);

		// 刷新界面
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();

		// 无数据提示
		boolean result = messages.size() > 0;

		// The empty tip and the list are shown as exact opposites, depending on whether the query
		// returned any item.
		emptyView.setVisibility(result ? View.GONE : View.VISIBLE);
		listView.setVisibility(result ? View.VISIBLE : View.GONE);

		// “加载更多”
		toolbar.setVisibility(totalCount <= count ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Static wrapper so other classes in the package can reload this activity's list with a chosen
	 * count.
	 */
	static void refreshItems(FreeActivity activity, int count) {
		activity.loadItems(count);
	}

	/**
	 * 消息项点击事件
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// 显示优惠信息
		FreeMessage freeMessage = (FreeMessage) messages.get(i);
		Intent intent = new Intent(this, FreeDetailActivity.class);
		// Passed as an extra under "data". FreeDetailActivity reads it back with
		// getSerializableExtra.
		intent.putExtra("data", freeMessage);
		this.startActivity(intent);
	}

	/**
	 * 消息项长按事件处理
	 */
	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view, int i,
			long l) {
		final FreeMessage message = (FreeMessage) messages.get(i);

		ConfirmDialog confirmRemoveDialog = new ConfirmDialog(this);
		confirmRemoveDialog.setTitle("温馨提示");
		confirmRemoveDialog.setMessage("是否删除此条消息");
		confirmRemoveDialog.setNegativeButton(R.string.comm_cancel, new DeleteCancelListener(
				this, confirmRemoveDialog));
		confirmRemoveDialog.setPositiveButton("删除", new DeleteConfirmListener(this,
				confirmRemoveDialog, message));

		confirmRemoveDialog.show();
		// Returning true consumes the long press, so onItemClick is not also fired for it.
		return true;
	}
}
