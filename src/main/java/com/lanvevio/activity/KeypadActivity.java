/*
 * Dial pad screen that edits a number, searches contacts as digits change and lists call logs.
 * Digit buttons and delete or clear actions change phoneNumberEdit, and onNumberChanged then
 * updates the hint, the number popup and the font size, and posts a contact search. Call logs come
 * from CallReporter and are narrowed by the filter menu through filterCallLogs. The same class
 * runs a second time in edit mode (extra "isEdit") to select and delete logs, and returning from
 * it with request code 1 resets the parent's filter. Broadcasts are received between onCreate and
 * onDestroy.
 */
package com.lanvevio.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.adapter.CallLogAdapter;
import com.lanvevio.adapter.ContactAdapter;
import com.lanvevio.util.AppUtils;
import com.lanvevio.view.ConfirmDialog;
import com.lanvevio.view.DigitsEditText;
import com.lanvevio.view.PopupFactory;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.manager.CallReporter;
import com.wjt.lib.model.CallLogItem;
import com.wjt.lib.model.CallLogType;
import com.wjt.lib.model.ContactEntry;
import com.wjt.lib.model.PhoneEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeypadActivity extends AdsActivity implements OnClickListener,
		OnLongClickListener {

	/**
	 * Eleven labels, the same count as digitButtonIds, whose indexes 0..10 are set as tags on the
	 * digit buttons in onCreate.
	 */
	public static final String[] keyLabels = new String[] { "1", "2", "3",
			"4", "5", "6", "7", "8", "9", "0", "#" };
	// 每个按键可匹配的字符（数字及对应字母）
	public static final String[] keyLetters = new String[] { "[1]",
			"[2ABCacb]", "[3DEFdef]", "[4GHIghi]", "[5JKLjkl]", "[6MNOmno]",
			"[7PQRSpqrs]", "[8TUVtuv]", "[9WXYZwxyz]", "[0]", "[#]" };
	static final int[] keyCodes = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
			0, 11 };

	View dialpadView;
	View adLayout;
	View hintView;

	private View callLogTitle;
	ImageView leftButton;
	Button rightButton;
	ImageView spinnerIcon;

	private View balanceLayout;
	private TextView balanceText;
	TextView proCallLogText;
	private TextView titleText;
	View titleLayout;
	View totalLayout;
	View newNumberLayout;
	TextView newNumberText;
	TextView newAreaText;
	TextView totalText;

	StringBuilder textBuilder;
	ListView contactListView;
	ContactAdapter contactAdapter;
	List<CallLogItem> callLogs;
	ListView callListView;
	CallLogAdapter callLogAdapter;
	List<CallLogItem> filteredCallLogs;
	DigitsEditText phoneNumberEdit;
	int[] digitButtonIds;

	private Vibrator vibrator;
	private boolean isFirstRun;
	ToneGenerator toneGenerator;

	/**
	 * False means the caret is treated as being at the end: onNumberChanged moves it there and
	 * delete removes the last digit. True means edits happen at the caret.
	 */
	boolean cursorInMiddle;
	/** 是否通话记录的管理模式 */
	boolean editMode;
	/** 选中的通话记录列表 */
	ArrayList<String> selectedNumbers;

	/**
	 * Filter codes used by callFilter and filterCallLogs: 0 is all, 1 is incoming, the menu uses 2
	 * for outgoing, and 3 covers every log type of 3 or more.
	 */
	public final int filterAll = 0;
	public final int filterIn = 1;
	private PopupWindow callLogPopup;
	private PopupWindow addContactPopup;
	PopupWindow numberPopup;
	/**
	 * Current call-log filter code, set by the menu items and reset to filterAll when the edit
	 * screen returns.
	 */
	int callFilter = 0;
	boolean cursorVisibleFlag = true;

	/**
	 * Given to phoneNumberEdit in onCreate, which also queues message 3 on it after 10 seconds.
	 */
	public Handler keypadHandler = new KeypadHandler(this);
	OnClickListener showCallClickListener = new ShowCallClickListener(this);
	OnClickListener contactDeleteListener = new ContactDeleteListener(this);
	 OnClickListener editClickListener =  new EditClickListener(this);

	ImageView showCallButton;

	/** 勾选或取消通话记录，并刷新删除按钮状态 */
	void onCallLogChecked(boolean checked, String number) {
		if (checked) {
			selectedNumbers.add(number);
		} else {
			selectedNumbers.remove(number);
		}
		// add allows duplicates and remove(Object) drops one occurrence, so the delete button
		// stays enabled until every add has a matching remove.
		if (selectedNumbers.size() == 0) {
			rightButton.setEnabled(false);
		} else {
			rightButton.setEnabled(true);
		}
	}

	/** 用按键正则匹配联系人各字段及号码，记录匹配到的片段 */
	static boolean matchContact(ContactEntry contact, Pattern keyPattern,
			Pattern extraPattern) {
		// All four match fields are cleared first, so fragments from an earlier keyword never
		// remain on a contact that no longer matches.
		boolean matched = false;
		Matcher primaryMatcher = keyPattern.matcher(contact.primaryKey);
		Matcher extraMatcher = extraPattern.matcher(contact.extraKey);
		Matcher secondaryMatcher = keyPattern.matcher(contact.secondaryKey);
		contact.numberMatch = null;
		contact.extraMatch = null;
		contact.secondaryMatch = null;
		contact.primaryMatch = null;
		if (primaryMatcher.find()) {
			contact.primaryMatch = primaryMatcher.group();
			matched = true;
		}
		if (secondaryMatcher.find()) {
			contact.secondaryMatch = secondaryMatcher.group();
			matched = true;
		}
		if (extraMatcher.find()) {
			contact.extraMatch = extraMatcher.group();
			matched = true;
		}
		// The loop does not stop at the first hit, so when several numbers match, numberMatch and
		// matchedNumber hold the last one.
		for (PhoneEntry phone : contact.numbers) {
			Matcher numberMatcher = keyPattern.matcher(phone.getNumber());
			if (numberMatcher.find()) {
				contact.numberMatch = numberMatcher.group();
				contact.matchedNumber = phone.getNumber();
				matched = true;
			}
		}
		return matched;
	}

	/**
	 * Type 0 hands the full list to the adapter. Other types copy matching items into
	 * filteredCallLogs, and each item's position records its index in callLogs, not in the
	 * filtered list. Example: with types [1,3,2,4] and type 3, items 1 and 3 are kept with
	 * positions 1 and 3.
	 */
	void filterCallLogs(int type) {
		filteredCallLogs.clear();
		if (type == filterAll) {
			callLogAdapter.setData(callLogs);
		} else {
			if (callLogs != null) {
				int i = 0;
				for (CallLogItem item : callLogs) {
					CallLogType ct = item.getType();
					if (type == 3) {
						if (ct.type >= 3) {
							item.position = i;
							filteredCallLogs.add(item);
						}
					} else if (ct.type == type) {
						item.position = i;
						filteredCallLogs.add(item);
					}
					i++;
				}
			}
			callLogAdapter.setData(filteredCallLogs);
		}
		callLogAdapter.notifyDataSetChanged();
	}

	/** 没有通话记录时显示提示 */
	void refreshCallLogHint() {
		// With no logs, the trash button is disabled in normal mode. In edit mode the same button
		// is Back and stays enabled.
		if (callLogs.size() == 0) {
			proCallLogText.setVisibility(View.VISIBLE);
			proCallLogText.setText(Html.fromHtml(getResources().getString(
					R.string.callLogpro)));
			leftButton.setEnabled(editMode);
		} else {
			proCallLogText.setVisibility(View.GONE);
			leftButton.setEnabled(true);
		}
	}

	final void filterContacts(final String keyword) {
		// Posting to the list's queue runs the search on the UI thread after the current event
		// finishes, not inside the key handler.
		contactListView.post(new ContactFilterTask(this, keyword));
		String msg = "filterContact number = " + keyword;
	}

	/** 号码变化后更新提示、拨号栏、字号和联系人过滤 */
	void onNumberChanged() {
		// The field may show a number formatted by AppUtils.formatNumber, so spaces are stripped
		// before searching.
		String number = phoneNumberEdit.getText().toString()
				.replaceAll(" ", "");
		if (phoneNumberEdit.length() == 0) {
			hintView.setVisibility(View.VISIBLE);
			numberPopup.dismiss();
		} else {
			hintView.setVisibility(View.GONE);
			if (!numberPopup.isShowing()) {
				numberPopup.showAtLocation(phoneNumberEdit, Gravity.BOTTOM, 0, 0);
				numberPopup.update();
			}
		}
		// The first call only measures the field and one digit button, and does not resize. Later,
		// while the text is longer than the digits that fit, each call shrinks the font by 2 down
		// to 22. Example: widths 600 and 50 fit 12 characters, so a 13th goes 28 to 26, then 24,
		// then 22, and it stays at 22.
		if (editWidth == 0) {
			editWidth = phoneNumberEdit.getMeasuredWidth();
			digitWidth = findViewById(R.id.tv8).getMeasuredWidth();
		} else if (phoneNumberEdit.length() > editWidth / digitWidth) {
			// 号码过长时逐步缩小字号，最小22
			if (textSize <= 22) {
				phoneNumberEdit.setTextSize(22.0F);
			} else {
				phoneNumberEdit.setTextSize(textSize -= 2);
			}
		} else {
			// Once the text fits again, the font goes back to the default 28.
			textSize = 28;
			phoneNumberEdit.setTextSize(textSize);
		}
		filterContacts(number);
		if (!cursorInMiddle) {
			phoneNumberEdit.setSelection(phoneNumberEdit.length());
		}
	}

	/**
	 * 加载通话记录
	 */
	final void loadCallLogs() {
		// Replaces the list reference only, so the adapter shows the new list only after setData,
		// as filterCallLogs(filterAll) does.
		callLogs = CallReporter.getInstance().getCallLogs();
	}

	final void refreshShowCallIcon() {
		// When logged out, the icon follows the "openshowcall" preference. When logged in it
		// always shows the off image, and its selected state is left as it was.
		if (!LoginSession.getInstance().isLoggedIn()) {
			if (AppUtils.getPreferences(this).getBoolean("openshowcall",
					false)) {
				showCallButton.setImageResource(R.drawable.showcall_on);
				showCallButton.setSelected(true);
			} else {
				showCallButton.setImageResource(R.drawable.showcall_off);
				showCallButton.setSelected(false);
			}
		} else {
			showCallButton.setImageResource(R.drawable.showcall_off);
		}
	}

	final void showBalance() {
		String balance = LoginSession.getInstance().balance;
		// With no balance in the session, the earlier text stays.
		if (balance != null) {
			balanceText.setText("剩余:" + balance);
		}
	}

	/**
	 * Does nothing, so no action bar is configured. The title row comes from the layout views
	 * found in onCreate.
	 */
	@Override
	protected final void setupActionBar() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = true;
		// While either popup is showing, a touch only dismisses it and is consumed without
		// reaching any view.
		if (callLogPopup.isShowing()) {
			callLogPopup.dismiss();
		} else if (addContactPopup.isShowing()) {
			addContactPopup.dismiss();
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& pendingView != null) {
				int[] location = new int[2];
				pendingView.getLocationOnScreen(location);

				float x = event.getX();
				float y = event.getY();
				final int valueHeight = pendingView.getMeasuredHeight();
				// A press left of pendingView, or outside a band one view-height above and below
				// its top, swaps it back to previousView and consumes the press.
				if (x < location[0] || y < (location[1] - valueHeight)
						|| y > (location[1] + valueHeight)) {
					pendingView.setVisibility(View.GONE);
					previousView.setVisibility(View.VISIBLE);
					this.pendingView = null;
					this.previousView = null;
					return true;
				}
			}
			result = super.dispatchTouchEvent(event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		// Request code 1 is the edit-mode instance started by the left button. On return the list
		// is reset to show every type.
		if (requestCode == 1 && callFilter != filterAll) {
			callFilter = filterAll;
			titleText.setText(R.string.spiAll);
			filterCallLogs(filterAll);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_call:
			String number = phoneNumberEdit.getText().toString()
					.replaceAll(" ", "");
			callPhone(number);
			break;
		// The "state" false broadcast also reaches this activity's own StateReceiver, which
		// listens for that action.
		case R.id.bt_dial_gone:// 键盘伸缩
			Intent i = new Intent("com.okboo.keypad.state");
			i.putExtra("state", false);
			sendBroadcast(i);
			numberPopup.dismiss();
			break;
		case R.id.bt_dial_contact: // 进入联系人
			slideToMainTab(this, "ContactsActivity");
			numberPopup.dismiss();
			break;
		case R.id.ivAddcontact:
			// With digits entered, a popup offers a new or an existing contact. With an empty
			// field it goes straight to adding a contact with no number.
			if (phoneNumberEdit.length() > 0) {
				addContactPopup
						.setAnimationStyle(R.style.anim_pop_addcard);
				addContactPopup.showAtLocation(new View(KeypadActivity.this),
						Gravity.BOTTOM, 0, 0);
				addContactPopup.update();
			} else {
				AppUtils.addContact(this, phoneNumberEdit.getText()
						.toString().replace(" ", ""), "");
			}
			break;
		case R.id.btnnew:
			AppUtils.addContact(this, phoneNumberEdit.getText().toString()
					.replace(" ", ""), "");
			addContactPopup.dismiss();
			break;
		case R.id.btnreset:
			Intent contact = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			contact.putExtra("phone", phoneNumberEdit.getText().toString()
					.replace(" ", ""));
			contact.setData(Uri.parse("content://contacts/people/1"));
			startActivity(contact);
			addContactPopup.dismiss();
			break;
		case R.id.btncancel:
			addContactPopup.dismiss();
			break;
		case R.id.calllog_title:
			spinnerIcon.setImageResource(R.drawable.arrow_up_icon);
			Rect rect = new Rect();
			spinnerIcon.getGlobalVisibleRect(rect);
			callLogPopup.setAnimationStyle(R.style.animtranslucent_pop);
			// Places the menu just under the arrow: y = the arrow's visible top + its height + 2
			// pixels.
			callLogPopup.showAtLocation(spinnerIcon, Gravity.TOP, 0, rect.top
					+ spinnerIcon.getHeight() + 2);
			callLogPopup.update();
			break;
		case R.id.ivDelNum:
			String delNumber = phoneNumberEdit.getText().toString()
					.replaceAll(" ", "");
			int length = delNumber.length();
			if (length > 0) {
				// At the end, the last digit is dropped and the rest is reformatted.
				if (!cursorInMiddle) {
					String filteredNumber = delNumber.substring(0, length - 1);
					delNumber = filteredNumber;
					phoneNumberEdit.setText(AppUtils
							.formatNumber(delNumber));
					filterContacts(delNumber);
				} else {
					// index counts the non-space characters before the caret. The digit before it
					// is removed and the caret moves back one. Example: "138 1234" with
					// selectionEnd 5 gives index 4, text "138234" and caret 3. A caret at the
					// start changes nothing.
					int index = phoneNumberEdit.getText().toString()
							.substring(0, phoneNumberEdit.getSelectionEnd())
							.replaceAll(" ", "").length();
					String change = delNumber.substring(index);
					if (index != 0) {
						delNumber = delNumber.substring(0, index - 1) + change;
						phoneNumberEdit.setText(delNumber);
						phoneNumberEdit.setSelection(index - 1);
						filterContacts(delNumber);
					}
				}
			} else {
				callListView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ivLeftBtn:
			if (editMode) {
				finish();
			} else {
				// Opens a second instance of this class in edit mode. onActivityResult handles its
				// result as request 1.
				Intent editIntent = new Intent(this, KeypadActivity.class);
				editIntent.putExtra("isEdit", true);
				startActivityForResult(editIntent, 1);
			}
			break;
		case R.id.ivRightBtn:
			// The actual deletion is left to DeleteConfirmListener, which receives this dialog.
			final ConfirmDialog confirm = new ConfirmDialog(this);
			confirm.setTitle(R.string.comm_pro);
			confirm.setMessage("\n确认删除选中的通话记录？\n");
			confirm.setPositiveButton(R.string.comm_ok,
					new DeleteConfirmListener(this, confirm));
			confirm.setNegativeButton(R.string.comm_cancel,
					new DeleteCancelListener(this, confirm));
			confirm.show();
			break;
			
		case R.id.tvAll:
			callFilter = filterAll;
			titleText.setText(R.string.callogtl);
			callLogPopup.dismiss();
			filterCallLogs(filterAll);
			break;
			
		case R.id.tvIn:
			callFilter = filterIn;
			titleText.setText(R.string.spiIn);
			callLogPopup.dismiss();
			filterCallLogs(filterIn);
			break;
			
		case R.id.tvOut:
			callFilter = 2;
			titleText.setText(R.string.spiOut);
			callLogPopup.dismiss();
			filterCallLogs(2);
			break;
			
		// Code 3 shows every log whose type is 3 or more, not just type 3.
		case R.id.tvMis:
			callFilter = 3;
			titleText.setText(R.string.spiMis);
			callLogPopup.dismiss();
			filterCallLogs(3);
			break;
			
		case R.id.keypad_balance:
			startActivityOf(AccountActivity.class);//AccountActivity
			break;
			
		case R.id.ivDelFilter:
			// Runs the contact search with an empty keyword and leaves the typed number as it is.
			filterContacts("");
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_tab_keypad);
		// Must come before callLogAdapter.setData(callLogs) below, or the adapter would get null.
		loadCallLogs();
		adLayout = findViewById(R.id.llyt_ad);
		dialpadView = findViewById(R.id.dialpad);
		// The minimum pad height is the scaled screen width / 1.28, e.g. 720 gives 562.
		int height = (int) (AppUtils.getScaledScreenWidth(1.0) / 1.28);
		dialpadView.setMinimumHeight(height);
		// The edit-mode instance hides the pad, shows Back and the delete button, and builds its
		// adapter around selectedNumbers.
		editMode = getIntent().getBooleanExtra("isEdit", false);
		
		//专业分析
		proCallLogText = (TextView) findViewById(R.id.tvProCalllog);
		dialpadView.setVisibility(editMode ? View.GONE : View.VISIBLE);
		digitButtonIds = new int[] { R.id.DigitButton01, R.id.DigitButton02,R.id.DigitButton03, R.id.DigitButton04, R.id.DigitButton05,
				R.id.DigitButton06, R.id.DigitButton07, R.id.DigitButton08,R.id.DigitButton09, R.id.DigitButton10, R.id.DigitButton11 };
		for (int k = 0; k < digitButtonIds.length; k++) {
			findViewById(digitButtonIds[k]).setOnClickListener(digitClickListener);
			findViewById(digitButtonIds[k]).setTag(k);
		}
		titleLayout = findViewById(R.id.lin_title);
		totalLayout = findViewById(R.id.linTotal);
		newNumberLayout = findViewById(R.id.linNewNumber);
		newNumberText = (TextView) findViewById(R.id.tvNewNumber);
		newAreaText = (TextView) findViewById(R.id.tvNewArea);
		totalText = (TextView) findViewById(R.id.tvTotal);
		
		// 通话下拉列表：全部 呼入 呼出
		callLogTitle = findViewById(R.id.calllog_title);
		callLogTitle.setOnClickListener(this);
		
		leftButton = (ImageView) findViewById(R.id.ivLeftBtn);
		leftButton.setImageResource(editMode ? R.drawable.back: R.drawable.trash);
		leftButton.setOnClickListener(this);        
		
		rightButton = (Button) findViewById(R.id.ivRightBtn);
		rightButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		rightButton.setOnClickListener(this);
		
		// 下拉三角
		spinnerIcon = (ImageView) findViewById(R.id.spiicon);
		// "通话记录"-->"呼入" -->"呼出"
		titleText = (TextView) findViewById(R.id.tv_title);
		
		textBuilder = new StringBuilder();
		// 过滤
		findViewById(R.id.ivDelFilter).setOnClickListener(this);
		findViewById(R.id.ivAddcontact).setOnClickListener(this);
		findViewById(R.id.ivDelNum).setOnClickListener(this);
		findViewById(R.id.ivDelNum).setOnLongClickListener(this);
		
		// "剩余:Y元"
		balanceLayout = findViewById(R.id.keypad_balance);
		balanceLayout.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		hintView = findViewById(R.id.hint_view);
		
		// 键盘拨号面板
		phoneNumberEdit = (DigitsEditText) findViewById(R.id.hint_phone_number_view);
		phoneNumberEdit.setHandler(keypadHandler);

		// With the cursor hidden and TYPE_NULL input, the system keyboard does not open, so digits
		// arrive only through the on-screen buttons.
		phoneNumberEdit.setCursorVisible(false);
		phoneNumberEdit.setInputType(InputType.TYPE_NULL);
		// 显号
		showCallButton = (ImageView) findViewById(R.id.cb_showcall);
		showCallButton.setOnClickListener(showCallClickListener);

		callListView = (ListView) findViewById(R.id.call_list);
		callListView.setOnTouchListener(listTouchListener);
		// Created before the adapter, because the edit-mode adapter receives this list.
		selectedNumbers = new ArrayList<String>();

		callLogAdapter = editMode ? new CallLogAdapter(this, selectedNumbers, editClickListener, itemClickListener)
								  : new CallLogAdapter(this, contactDeleteListener, itemClickListener, itemLongClickListener);
		
		callListView.setVisibility(View.VISIBLE);
		callLogAdapter.setData(callLogs);
		callListView.setAdapter(callLogAdapter);
		// filterCallLogs clears and fills this list, so it must exist before any filter menu
		// click.
		filteredCallLogs = new ArrayList<CallLogItem>();
		
		//联系人列表
		contactListView = (ListView) findViewById(R.id.cotnact_list);
		contactListView.setOnTouchListener(listTouchListener);
		contactAdapter = new ContactAdapter(this);
		contactListView.setAdapter(contactAdapter);
		// These popups are used by dispatchTouchEvent, onPause, onKeyDown and onNumberChanged, so
		// they must exist before any touch or key arrives.
		numberPopup = PopupFactory.createNumberPopup(this, this);
		// 下拉菜单"全部 呼入 呼出"
		callLogPopup = PopupFactory.createCallLogPopup(this, this);

		callLogPopup.setOnDismissListener(new PopupDismissListener(this));

		addContactPopup = PopupFactory.createAddContactPopup(this, this);

		// First run (extra "first" equal to "1") sets the guide count to 20. It shows an overlay
		// guide if guideShown is true, otherwise it opens FirstProAct with request code 0, which
		// onActivityResult ignores.
		isFirstRun = "1".equals(getIntent().getStringExtra("first"));
		if (isFirstRun) {
			LoginSession.getInstance().guideCount = 20;
		}
		if (isFirstRun) {
			balanceLayout.setVisibility(View.GONE);
			boolean shown = LoginSession.getInstance().guideShown;
			if (shown) {
				ImageView firstPro = (ImageView) findViewById(R.id.firstpro);
				firstPro.setVisibility(View.VISIBLE);
				firstPro.setOnTouchListener(new FirstProTouchListener(this, firstPro));
			} else {
				Intent prointent = new Intent();
				prointent.setClass(this, FirstProAct.class);
				startActivityForResult(prointent, 0);
			}
		} else {
			balanceLayout.setVisibility(View.VISIBLE);
			showBalance();
		}
		// Overrides the first-run choice above: the balance row is shown in normal mode and hidden
		// in edit mode.
		balanceLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);

		IntentFilter filter = new IntentFilter("com.okboo.keypad.state");
		filter.addAction("com.okboo.balance.update");
		filter.addAction("com.wjt.place.init.completed");
		filter.addAction("com.wjt.callog.update");
		filter.addAction("com.okboo.clear.kepadnum");
		filter.addAction("com.wjt.contact.update");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(stateReceiver, filter);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		showBalance();
		
		
		loadAds(1, null);
		keypadHandler.sendEmptyMessageDelayed(3, 10000);
	}

	/**
	 * Field initializers run when the object is built, before onCreate, so these listeners exist
	 * when onCreate attaches them.
	 */
	BroadcastReceiver stateReceiver = new StateReceiver(this);
	View.OnClickListener digitClickListener = new DigitClickListener(this);
	/**
	 * Event time of the last Back press, used for the 2.3-second press-again-to-exit window.
	 */
	long lastBackTime = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes edit mode. Otherwise it closes the add-contact popup first, then the
			// keypad via broadcast, and only then exits on a second press within 2300 ms.
			if (editMode) {
				finish();
			} else {
				// 退出和隐藏键盘功能
				if (addContactPopup.isShowing()) {
					addContactPopup.dismiss();
					// 键盘是否显示
				} else if (dialpadView.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent("com.okboo.keypad.number");
					intent.putExtra("keypadshow", false);
					sendBroadcast(intent);
					numberPopup.dismiss();
				} else {
					if (event.getEventTime() - lastBackTime < 2300) {
						exitApp();
					} else {
						showToastMessage("再按一次退出");
						lastBackTime = event.getEventTime();
					}
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	
	
	//电话号码长按清空
	@Override
	public boolean onLongClick(View v) {
		// Returns false when the field is empty, so an empty long press is not consumed.
		boolean result = false;
		switch (v.getId()) {
		case R.id.ivDelNum:
			String addNumber = phoneNumberEdit.getText().toString();
			if (addNumber.length() != 0) {
				// At the end everything is cleared and the call list is shown. Mid-text, only the
				// characters after the caret are kept, e.g. "138 1234" with caret 5 leaves "234".
				if (!cursorInMiddle) {
					phoneNumberEdit.setText("");
					filterContacts("");
					callListView.setVisibility(View.VISIBLE);
				} else {
					String changeNumber = addNumber.substring(phoneNumberEdit.getSelectionEnd());
					phoneNumberEdit.setText(changeNumber);
					filterContacts(changeNumber);
				}
				// One 10 ms pulse; -1 means no repeat.
				vibrator.vibrate(new long[]{0, 10}, -1);
				result = true;
			}
			break;
			
		default:
			result = true;
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// numberPopup is not dismissed here, only these two.
		callLogPopup.dismiss();
		addContactPopup.dismiss();
	}

	@Override
	protected void onResume() {
		// Login state or the show-call preference may have changed while away, so the icon is
		// refreshed on every resume.
		refreshShowCallIcon();
		callLogAdapter.notifyDataSetChanged();
		super.onResume();
	}

	View.OnTouchListener listTouchListener = new ListTouchListener(this);

		
	/**
	 * 0 means not measured yet. onNumberChanged measures on its first call.
	 */
	int editWidth = 0;
	int digitWidth = 0;
	/**
	 * Current font size for the number, between 22 and 28, changed by onNumberChanged.
	 */
	int textSize = 28;
	/**
	 * A view and the view it replaced. dispatchTouchEvent swaps them back on an outside press and
	 * clears both.
	 */
	View pendingView = null;
	View previousView = null;
	
	View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);
	View.OnClickListener itemClickListener = new ItemClickListener(this);


}
