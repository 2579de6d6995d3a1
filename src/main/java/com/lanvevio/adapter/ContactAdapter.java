package com.lanvevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.activity.BaseActivity;
import com.lanvevio.activity.ContactDetailActivity;
import com.lanvevio.view.ColorTextView;
import com.wjt.lib.model.ContactEntry;
import com.wjt.lib.model.PhoneEntry;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows. On the keypad (T9 results): the matched parts of name and number coloured, a tap
 * calls the matched number. On the contacts screen: the letter over each letter's first contact,
 * the search match coloured, a tap opens the contact's detail; in its invite mode a check box per
 * contact marks it selected.
 */
public class ContactAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final boolean keypadMode;
	private final boolean recommendMode;
	private List contacts = new ArrayList();
	private String searchKey;
	private RecomCheckListener recomCheckListener;

	/** The keypad's T9 results. */
	public ContactAdapter(Context context) {
		this.context = context;
		this.keypadMode = true;
		this.recommendMode = false;
	}

	/** The contacts screen, in its invite mode when recommendMode is set. */
	public ContactAdapter(Context context, boolean recommendMode) {
		this.context = context;
		this.keypadMode = false;
		this.recommendMode = recommendMode;
	}

	public void setContacts(List contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	/** The search text whose matches are coloured; null for the whole list. */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setRecomCheckListener(RecomCheckListener listener) {
		this.recomCheckListener = listener;
	}

	/** Invite mode: selects (or clears) every listed contact. */
	public void selectAll(boolean selected) {
		for (Object item : contacts) {
			ServiceContact contact = (ServiceContact) item;
			if (contact.selected != selected) {
				contact.selected = selected;
				if (recomCheckListener != null) {
					recomCheckListener.onRecomChecked(contact, selected);
				}
			}
		}
		notifyDataSetChanged();
	}

	/** The row of the first contact listed under the letter, -1 when none is. */
	public int getPositionForLetter(String letter) {
		for (int i = 0; i < contacts.size(); i++) {
			if (letter.equals(((ServiceContact) contacts.get(i)).sortKey)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.list_item_contact, parent, false);
		ContactEntry contact = (ContactEntry) contacts.get(position);
		String number = numberOf(contact);
		boolean matched = keypadMode || searchKey != null;
		TextView letter = (TextView) view.findViewById(R.id.tvLetter);
		String sortKey = sortKeyOf(contact);
		String previous = position > 0 ? sortKeyOf(contacts.get(position - 1)) : null;
		letter.setVisibility(!keypadMode && searchKey == null && sortKey != null && !sortKey.equals(previous)
				? View.VISIBLE : View.GONE);
		letter.setText(sortKey);
		String nameMatch = contact.extraMatch != null ? contact.extraMatch : contact.primaryMatch;
		((ColorTextView) view.findViewById(R.id.tvName)).highlightText(
				contact.name != null ? contact.name : number, matched ? nameMatch : null);
		((ColorTextView) view.findViewById(R.id.tvNumber)).highlightText(number,
				matched ? contact.numberMatch : null);
		CheckBox box = (CheckBox) view.findViewById(R.id.cbSelect);
		box.setVisibility(recommendMode ? View.VISIBLE : View.GONE);
		box.setChecked(recommendMode && ((ServiceContact) contact).selected);
		view.setTag(contact);
		view.setOnClickListener(this);
		return view;
	}

	private static String sortKeyOf(Object contact) {
		return contact instanceof ServiceContact ? ((ServiceContact) contact).sortKey : null;
	}

	/** The number a row shows and calls: the matched one, else the default one, else the first. */
	private String numberOf(ContactEntry contact) {
		if ((keypadMode || searchKey != null) && contact.matchedNumber != null && contact.numberMatch != null) {
			return contact.matchedNumber;
		}
		if (contact instanceof ServiceContact) {
			PhoneNumberInfo info = ((ServiceContact) contact).getDefaultNumber(context);
			return info == null ? "" : info.getNumber();
		}
		PhoneEntry entry = contact.numbers.isEmpty() ? null : contact.numbers.get(0);
		return entry == null ? "" : entry.getNumber();
	}

	@Override
	public void onClick(View v) {
		ContactEntry contact = (ContactEntry) v.getTag();
		if (recommendMode) {
			ServiceContact selected = (ServiceContact) contact;
			selected.selected = !selected.selected;
			notifyDataSetChanged();
			if (recomCheckListener != null) {
				recomCheckListener.onRecomChecked(selected, selected.selected);
			}
		} else if (keypadMode) {
			((BaseActivity) context).callPhone(numberOf(contact));
		} else {
			Intent intent = new Intent(context, ContactDetailActivity.class);
			intent.putExtra("phone", numberOf(contact));
			context.startActivity(intent);
		}
	}
}
