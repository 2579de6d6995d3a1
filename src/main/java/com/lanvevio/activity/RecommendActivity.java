/*
 * Lets the user choose people to invite, shows each chosen number as a button in a flowing layout,
 * and starts the invite. Recipients come from two separate sources: the selected flag on contacts
 * held by the shared NumberUtils instance, and pendingPhones for numbers not picked from the
 * contact list. refreshButtons merges both into recipients and redraws the buttons, and
 * countSelected and updateTotal derive the shown count from the same two sources. sendInviteSms
 * sends inviteText to whatever recipients holds at that moment, so refreshButtons must run after
 * any change to the selection.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.view.ToastHelper;
import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;
import com.wjt.lib.contact.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends AdsActivity implements View.OnClickListener {
	private TextView totalView;
	AbsoluteLayout contactLayout;
	/**
	 * Rebuilt from scratch on every refreshButtons call, with selected contact numbers first and
	 * then pendingPhones.
	 */
	List recipients;
	EditText numsEdit;
	String inviteText;
	/**
	 * Numbers added outside the contact picker, such as the "phone" intent extra read in onCreate.
	 */
	List pendingPhones;
	AbsoluteLayout.LayoutParams buttonLayoutParams;
	int containerWidth = 0;

	TextWatcher phoneWatcher = new RecommendNumberWatcher(this);

	View.OnClickListener contactClickListener = new ContactButtonClickListener(this);

	/**
	 * Undoes a selection in all three places; clearing only recipients would let the next
	 * refreshButtons bring the number back from the contact flag or from pendingPhones. The
	 * buttons are not redrawn here.
	 */
	static void removeRecipient(RecommendActivity activity, String phone) {
		ServiceContact contact = NumberUtils.getInstance().findByNumber(phone);
		if (contact != null) {
			contact.selected = false;
		}
		activity.pendingPhones.remove(phone);
		activity.recipients.remove(phone);
	}

	/**
	 * Spaces are stripped before the text is split into SMS parts, and the same parts go to every
	 * recipient. An exception for one recipient is printed and the loop goes on to the next
	 * recipient.
	 */
	static void sendInviteSms(RecommendActivity activity) {
		// A failure before the loop, in getting the SmsManager or dividing the text, lands in the
		// outer catch, and then no recipient gets a message.
		try {
			SmsManager manager = SmsManager.getDefault();
			ArrayList<String> parts = manager.divideMessage(activity.inviteText.replaceAll(" ", ""));
			for (String phone : (List<String>) activity.recipients) {
				try {
					manager.sendMultipartTextMessage(phone, null, parts, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds recipients and lays out one button per number from left to right in contactLayout,
	 * wrapping to a new row when a button would pass the measured width of numsEdit, then
	 * refreshes the total.
	 */
	final void refreshButtons() {
		containerWidth = numsEdit.getMeasuredWidth();
		contactLayout.removeAllViews();
		int x = 5, y = 3;
		// Every button gets this fixed height, and rows are placed height + 3 apart.
		int height = (int) getResources().getDimension(R.dimen.recombtn);
		recipients.clear();
		List contacts = NumberUtils.getInstance().getContacts();
		int n = contacts.size();
		for (int i = 0; i < n; i++) {
			ServiceContact contact = (ServiceContact) contacts.get(i);
			if (contact.selected) {
				PhoneNumberInfo info = contact.getPhoneInfo(this);
				recipients.add(info.getNumber());
			}
		}
		recipients.addAll(pendingPhones);
		n = recipients.size();
		for (int i = 0; i < n; i++) {
			Button b = (Button) LayoutInflater.from(this).inflate(R.layout.button_recom_contact, null);
			String n0 = (String) recipients.get(i);
			ServiceContact contact = NumberUtils.getInstance().findByNumber(n0);
			if (contact != null) {
				PhoneNumberInfo info = contact.getPhoneInfo(this);
				// A contact without a name is labelled with its number; a number that matches no
				// contact is shown as stored.
				b.setText(contact.name != null ? contact.name : info.getNumber());
			} else {
				b.setText(n0);
			}
			// Caps each label so two buttons fit on a row: with width 300 the cap is 145, the
			// first button ends at 150, and the second starts at 155 and ends at exactly 300,
			// which does not trigger a wrap. If numsEdit is not measured yet, the width is 0, no
			// cap is set, and every button after the first wraps, because x + width > 0 always
			// holds.
			if (containerWidth != 0) {
				b.setMaxWidth(containerWidth / 2 - 5);
			}
			// Measures the button before it is added, so its width is known for the wrap test.
			b.measure(5, 5);
	        // The first button keeps the start position x 5, y 3.
	        int N = contactLayout.getChildCount();
    		if (N > 0) {
                // place the button right of the last one, or wrap to a new row
                View lastChild = contactLayout.getChildAt(N - 1);
                AbsoluteLayout.LayoutParams lp0 = (AbsoluteLayout.LayoutParams) lastChild.getLayoutParams();
                // Example: with width 300 and a previous button at x 5 that is 120 wide, the next
                // one starts at 130; a 150-wide button ends at 280 and stays, while a 200-wide one
                // would end at 330 and moves to x 5 on the next row.
                x = lp0.x + lastChild.getMeasuredWidth() + 5;
                y = lp0.y;
                if ((x + b.getMeasuredWidth()) > containerWidth) {
                	x = 5;
                	y += height + 3;
                }
	        }
			buttonLayoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, height, x, y);
			b.setLayoutParams(buttonLayoutParams);
			b.setOnClickListener(contactClickListener);
			// The tag is the same string that is stored in recipients, which is the form
			// removeRecipient expects.
			b.setTag(n0);
			contactLayout.addView(b);
			contactLayout.invalidate();
		}
		updateTotal();
	}

    /**
     * Resets every contact's selected flag and pendingPhones, but leaves recipients and the
     * buttons as they are until the next refreshButtons.
     */
    final void clearSelection() {
        List contacts = NumberUtils.getInstance().getContacts();
        for (Object linkInfo : contacts) {
        	ServiceContact contact = (ServiceContact) linkInfo;
            contact.selected = false;
        }
        pendingPhones.clear();
    }

    /**
     * Counts pendingPhones plus selected contacts directly rather than reading recipients, so the
     * count holds even before refreshButtons has run.
     */
    final int countSelected() {
    	int count = pendingPhones.size();
        List contacts = NumberUtils.getInstance().getContacts();
        int n = contacts.size();
        for (int i = 0; i < n; i++) {
        	ServiceContact contact = (ServiceContact) contacts.get(i);
            if (contact.selected) {
                count++;
            }
        }
    	return count;
    }

	final void updateTotal() {
		int count = countSelected();
		if (count == 0) {
			totalView.setVisibility(View.GONE);
		} else {
			totalView.setVisibility(View.VISIBLE);
			totalView.setText(count + "人");
			// From 20 recipients upward the count is drawn in red.
			if (count >= 20) {
				totalView.setTextColor(Color.RED);
			} else {
				totalView.setTextColor(getResources().getColor(R.color.Black));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; refreshButtons reads the current contact flags back from the
		// shared NumberUtils instance.
		if (resultCode == RESULT_OK) {
			refreshButtons();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	    	case R.id.btnAddReocm:
	    		Intent intent = new Intent(this, ContactsActivity.class);
	    		intent.putExtra("recommend", true);
	    		// Request code 0; the picker's result comes back through onActivityResult.
	    		startActivityForResult(intent, 0);
	    		break;
	    	case R.id.tv_left:
	    		finish();
	    		break;
	    	case R.id.btnRecommend:
	    		// With nothing selected, only the toast appears and no task starts.
	    		if (countSelected() == 0) {
	    			ToastHelper.show(this, "请选择您要邀请的好友");
	    		} else {
	        		showLoadingDialog("", "正在连接服务器...", true, false);
	        		startEventTiming("invite", "normal");
	    			// The loading dialog and the "invite" timing begin before InviteTask starts.
	    			new InviteTask(this).execute();
	    		}
	    		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommending);
        setTitleResource(R.string.recomdtl);
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
        totalView = (TextView) findViewById(R.id.tvtotal);
        // The login session's invite code is appended to the message, and the label shows this
        // full text; sendInviteSms strips its spaces only when sending.
        inviteText = getResources().getString(R.string.recomdingMSG) + LoginSession.getInstance().inviteCode;
        TextView label = (TextView) findViewById(R.id.recommContent);
        label.setText(inviteText);
        numsEdit = (EditText) findViewById(R.id.recomNums);
        numsEdit.addTextChangedListener(phoneWatcher);
		findViewById(R.id.btnAddReocm).setOnClickListener(this);
		findViewById(R.id.btnRecommend).setOnClickListener(this);
		contactLayout = (AbsoluteLayout) findViewById(R.id.linCon);
		pendingPhones = new ArrayList();
		recipients = new ArrayList();
        // Selection flags live on the shared contact objects and would carry over from an earlier
        // visit, so they are cleared before any preset number is added.
        clearSelection();
        Intent intent = getIntent();
        if (intent.getStringExtra("phone") != null) {
			String phone = intent.getStringExtra("phone");
			pendingPhones.add(phone);
			// refreshButtons runs at startup only when a number was passed in; otherwise the
			// button area stays empty until a contact pick returns.
			refreshButtons();
		}
        TextView regdes = (TextView) findViewById(R.id.tv_recom_pro);
    	regdes.setText(Html.fromHtml(getResources().getString(R.string.recomd_pro)));
    	loadAds(1, null);
	}
}
