/*
 * Shows the device contact list in one of two modes, chosen by the "recommend" extra. Normal mode
 * is a searchable list with a letter index; recommend mode is a multi-select list that finishes
 * with RESULT_OK. onCreate wires only the views of the chosen mode: the search flipper, search box
 * and filter views exist only in normal mode, and the select-all and OK buttons only in recommend
 * mode. The handlers test recommendMode before touching either set. Contacts come from the shared
 * NumberUtils list through contactAdapter, and a receiver registered in onCreate and removed in
 * onDestroy listens for two broadcast actions.
 */
package com.lanvevio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvevio.R;
import com.lanvevio.adapter.ContactAdapter;
import com.lanvevio.adapter.RecomCheckListener;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.AlphaView;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.LetterChangeListener;
import com.wjt.lib.contact.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ContactsActivity extends AdsActivity implements View.OnClickListener {
	
	//联系人界面/推荐提醒界面公共
	boolean recommendMode;

	private View emptyView;
	/**
	 * Whatever NumberUtils.getContacts() returned at creation; bound to the adapter unfiltered and
	 * restored by filterContacts when the keyword is empty.
	 */
	List contacts;
	/**
	 * Created empty in both modes; its size is shown on the OK button after select-all.
	 */
	List selectedContacts;
	List tempList = new ArrayList();
	
	String lastKeyword = "";
	String lastFilter = "";
	ContactAdapter contactAdapter;
	
	//联系人界面特有
	private ViewFlipper searchFlipper;
	private View searchBar;
	EditText searchEdit;
	
	View clearSearchButton;
	
	private View cancelSearchButton;
	TextView totalText;
	View contactTotalLayout;
	
	View newContactFilter;
	
	View editContactFilter;
	//end
	
	//推荐提醒界面特有
	private TextView recomAllText;
	TextView recomOkButton;
	//end
	ListView contactList;
	
	AlphaView letterIndexView;
	
	TextView letterText;
	
	View letterLayout;
	
	private ListView letterList;
	LetterAdapter letterAdapter;
	
	
	/**
	 * Each helper below is constructed with this activity and attached to views or the letter
	 * index in onCreate.
	 */
	Handler contactsHandler = new ContactsHandler(this);
	View.OnTouchListener touchListener = new ContactsTouchListener(this);
	private LetterChangeListener letterSelectListener = new ContactsLetterListener(this);
	private TextWatcher searchWatcher = new ContactsSearchWatcher(this);
	
	/**
	 * Event time of the last back press that showed the exit toast; 0 until the first press.
	 */
	long lastBackTime = 0L;
	
	BroadcastReceiver contactReceiver = new ContactReceiver(this);
	
	RecomCheckListener recomCheckListener = new RecomCheckListenerImpl(this);
	
	// Empty keyword restores the full list; otherwise regex metacharacters are escaped before filtering
	static void filterContacts(ContactsActivity activity, String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			activity.contactAdapter.setSearchKey(null);
			activity.contactAdapter.setContacts(activity.contacts);
			// These filter and total views are assigned only in normal mode, so this branch
			// requires onCreate to have run without the recommend extra.
			activity.newContactFilter.setVisibility(View.GONE);
			activity.editContactFilter.setVisibility(View.GONE);
			activity.contactTotalLayout.setVisibility(View.GONE);
			activity.letterIndexView.setVisibility(View.VISIBLE);
			activity.contactList.setVisibility(View.VISIBLE);
		} else {
			// The keyword is matched as plain text. The posted task gets both the quoted and the raw
			// keyword.
			String escaped = Pattern.quote(keyword);
			// Posting to the list's message queue runs the filter later on the UI thread, after
			// the current text-change event returns.
			activity.contactList.post(new ContactsFilterTask(activity, escaped, keyword));
		}
	}
	
	final void updateEmptyState() {
		// The count is read fresh from NumberUtils, not from the contacts field: 2 contacts shows
		// the empty hint and hides the index, 3 shows the index.
		if (NumberUtils.getInstance().getContacts().size() < 3) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.letterIndexView.setVisibility(View.GONE);
			
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.letterIndexView.setVisibility(View.VISIBLE);
		}
	}
	
	final void showKeyboardDelayed() {
		// The new Handler binds to the calling thread's looper (the UI thread here) and runs
		// ContactsRefreshTask 500 ms later; used at the end of normal-mode onCreate and after
		// cancelling search.
		new Handler().postDelayed(new ContactsRefreshTask(this), 500L);
	}
	
	/**
	 * Empty override: the base class's setupActionBar work is not done for this screen.
	 */
	@Override
	protected final void setupActionBar() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_left:
			// In recommend mode this title button carries the back icon and closes the screen; in
			// normal mode it carries the add icon and opens a blank new contact.
			if (this.recommendMode) {
				finish();
			} else {
				AppUtils.addContact(this, "", "");
			}
			break;
		case R.id.tv_right:
			// Slides right-to-left to the search bar; the cancel case uses the mirrored animations
			// and showPrevious to return.
			this.searchFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fling_in_right2left));
			this.searchFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fling_out_right2left));
			this.searchFlipper.showNext();
			break;
		case R.id.input_search_edittext_activity:
			AppUtils.showKeyboard(this.searchEdit);
			break;
		case R.id.btn_cancel_search:
			this.searchFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fling_in_left2right));
			this.searchFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fling_out_left2right));
			this.searchFlipper.showPrevious();
			// setText fires the registered searchWatcher, so the box is only reset when it holds
			// text.
			if (this.searchEdit.length() > 0) {
				this.searchEdit.setText("");
			}
			AppUtils.hideKeyboard(this.searchEdit);
			// The keyboard is hidden first, then the delayed task is posted.
			showKeyboardDelayed();
			break;
		case R.id.btn_del_search:
			this.searchEdit.setText("");
			break;
		case R.id.tv_recomall:
			// The button's selected state records whether everything is selected; each press flips
			// both it and the adapter's selection.
			if (v.isSelected()) {
				v.setSelected(false);
				this.recomAllText.setText(R.string.contact_recom_all);
				this.contactAdapter.selectAll(false);
				// The label shows the selected count in parentheses; with nothing selected it
				// reads 0 and OK is disabled.
				this.recomOkButton.setText("确定(0)");
				this.recomOkButton.setEnabled(false);
			} else {
				this.recomAllText.setText(R.string.contact_recom_notall);
				v.setSelected(true);
				this.contactAdapter.selectAll(true);
				// Read after selectAll(true), so the count is whatever selectedContacts holds at
				// that moment.
				this.recomOkButton.setText("确定(" + this.selectedContacts.size() + ")");
				this.recomOkButton.setEnabled(true);
			}
			break;
		case R.id.bt_recom_ok:
			// The result intent carries no extras.
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case R.id.filter_newContact:
			// Empty text opens a blank contact; digits-only text goes in as the first argument and
			// anything else as the second, so "12345" fills the first and "abc1" the second.
			String number = this.searchEdit.getText().toString().trim();
			if (number == null || number.length() == 0) {
				AppUtils.addContact(this, "", "");
				return;
			}
			if (number.matches("[0-9]+")) {
				AppUtils.addContact(this, number, "");
				
			} else {
				AppUtils.addContact(this, "", number);
			}
			break;
		case R.id.filter_editContact:
			// Passes the raw, untrimmed search text as the "phone" extra together with a fixed
			// contacts data URI.
			intent = new Intent("android.intent.action.INSERT_OR_EDIT");
			intent.putExtra("phone", this.searchEdit.getText().toString());
			intent.setData(Uri.parse("content://contacts/people/1"));
			startActivity(intent);
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_tab_contacts);
		this.emptyView = findViewById(R.id.linempty);
		TextView empty = (TextView)findViewById(R.id.empty);
		// The contactnull string is formatted with the app name and rendered as HTML.
		empty.setText(Html.fromHtml(String.format(getResources().getString(R.string.contactnull), new Object[]{getResources().getString(R.string.app_name)})));
		this.letterLayout = findViewById(R.id.llyt_letter);
		this.letterText = (TextView)findViewById(R.id.tv_letter);
		this.letterText.setOnClickListener(this);
		this.letterList = (ListView)findViewById(R.id.lv_letter);
		Intent intent = getIntent();
		// Read once; defaults to false, which selects normal mode.
		this.recommendMode = intent.getBooleanExtra("recommend", false);
		if (this.recommendMode) {
			// Recommend mode hides the ad row and shows the select-all and OK bar instead of
			// search.
			findViewById(R.id.llyt_ad).setVisibility(View.GONE);
			setTitleResource(R.string.contact_recom_title);
			setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
			this.recomAllText = (TextView)findViewById(R.id.tv_recomall);
			this.recomOkButton = (TextView)findViewById(R.id.bt_recom_ok);
			this.recomAllText.setOnClickListener(this);
			this.recomOkButton.setOnClickListener(this);
			View root = findViewById(R.id.lin_recomall);
			root.setVisibility(View.VISIBLE);
			this.selectedContacts = new ArrayList();
			this.contactList = (ListView)findViewById(R.id.all_contact_list);
			this.recommendMap = new HashMap();
			this.contacts = NumberUtils.getInstance().getContacts();
			this.contactAdapter = new ContactAdapter(this, this.recommendMode);
			// Contacts are not bound directly in this mode: ContactsPostTask runs after the
			// current UI pass, so setAdapter below happens before it.
			this.contactList.post(new ContactsPostTask(this));
			this.contactList.setAdapter(this.contactAdapter);
			this.contactAdapter.setRecomCheckListener(this.recomCheckListener);
			
		} else {
			setTitleResource(R.string.contacttl);
			setupTitleButton(R.id.tv_left, R.drawable.tjia, R.string.title_null, this);
			findViewById(R.id.tv_right).setPadding(24, 0, 0, 0);
			setupTitleButton(R.id.tv_right, R.drawable.ic_search, R.string.title_null, this);
			
			this.searchFlipper = ((ViewFlipper)findViewById(R.id.vf_contact));
			this.searchBar = findViewById(R.id.contact_searchbar);
			
			this.searchEdit = ((EditText)findViewById(R.id.input_search_edittext_activity));
			// The same touch listener is attached to the search box and the contact list.
			this.searchEdit.setOnTouchListener(this.touchListener);
			this.searchEdit.addTextChangedListener(this.searchWatcher);
			
			this.clearSearchButton = findViewById(R.id.btn_del_search);
			this.clearSearchButton.setOnClickListener(this);
			
			this.cancelSearchButton = findViewById(R.id.btn_cancel_search);
			this.cancelSearchButton.setOnClickListener(this);
			this.totalText = (TextView)findViewById(R.id.total);
			this.newContactFilter = findViewById(R.id.filter_newContact);
			this.newContactFilter.setOnClickListener(this);
			this.editContactFilter = findViewById(R.id.filter_editContact);
			this.editContactFilter.setOnClickListener(this);
			this.contactTotalLayout = findViewById(R.id.lin_contact_total);
			this.selectedContacts = new ArrayList();
			this.contactList = (ListView)findViewById(R.id.all_contact_list);
			this.contactList.setOnTouchListener(this.touchListener);
	
			this.contacts = NumberUtils.getInstance().getContacts();
			this.contactAdapter = new ContactAdapter(this, this.recommendMode);
			this.contactAdapter.setContacts(this.contacts);
			this.contactList.setAdapter(this.contactAdapter);
			
			showKeyboardDelayed();
		}
		// Used by both modes; must be assigned before updateEmptyState, which toggles its
		// visibility.
		this.letterIndexView = ((AlphaView)findViewById(R.id.aazz));
		this.letterIndexView.setClickable(true);
		this.letterIndexView.setListener(this.letterSelectListener);
		updateEmptyState();
		
		this.letterAdapter = new LetterAdapter(this);
		this.letterList.setAdapter(this.letterAdapter);
		this.letterList.setOnScrollListener(new ContactsScrollListener(this));
		
		// Two actions share one receiver; its unregisterReceiver call is in onDestroy.
		IntentFilter filter = new IntentFilter("com.wjt.place.init.completed");
		filter.addAction("com.wjt.contact.update");
		
		registerReceiver(this.contactReceiver, filter);
		loadAds(1, null);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Dialog id 0 is a one-button confirmation with the contactrecompro message; any other id
		// falls back to the base class.
		case 0:
			ConfirmDialog confirmDialog = new ConfirmDialog(this);

			dialog = confirmDialog;
			confirmDialog.setMessage(R.string.contactrecompro);
			confirmDialog.setPositiveButton("好的", new ContactsConfirmListener(this, confirmDialog));
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(contactReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.recommendMode) {
				finish();
			} else {
				// searchFlipper exists only in normal mode, which is why recommendMode is tested
				// first; while the search bar shows, back acts like the cancel button.
				if (this.searchFlipper.getCurrentView() == this.searchBar) {
					onClick(this.cancelSearchButton);
				} else {
					// A press at 10000 stores the time and toasts; one at 11500 (1500 ms later)
					// exits, while one at 13000 (3000 ms later) toasts again and restarts the
					// window.
					if (event.getEventTime() - this.lastBackTime < 2300L) {
						exitApp();
					} else {
						showToastMessage("再按一次退出");
						this.lastBackTime = event.getEventTime();
					}
				}
			}
			// Every back press is consumed here, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created only in recommend mode and stays null in normal mode.
	 */
	Map recommendMap;
}
