/*
 * Builds the distinct sortKey letters of ContactsActivity's contacts and shows each one as a
 * TextView. The current letter is white and the others are light grey. The letter list is rebuilt
 * on every notifyDataSetChanged, so it follows the contacts.
 */
package com.lanvevio.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevio.R;
import com.wjt.lib.model.ServiceContact;

import java.util.ArrayList;
import java.util.List;

/** The letters the contacts are listed under (beside the large letter), the touched one marked. */
class LetterAdapter extends BaseAdapter {
	private final ContactsActivity activity;
	private final List<String> letters = new ArrayList<String>();
	private String currentLetter;

	LetterAdapter(ContactsActivity activity) {
		this.activity = activity;
		collectLetters();
	}

	void setCurrentLetter(String letter) {
		currentLetter = letter;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Collecting the letters again before the base call keeps getCount in step with the
		// contacts when the list redraws.
		collectLetters();
		super.notifyDataSetChanged();
	}

	private void collectLetters() {
		letters.clear();
		// A contact with a null sortKey adds no letter. The contains check keeps each letter once,
		// and its first appearance decides its position.
		for (Object contact : activity.contacts) {
			String letter = ((ServiceContact) contact).sortKey;
			if (letter != null && !letters.contains(letter)) {
				letters.add(letter);
			}
		}
	}

	@Override
	public int getCount() {
		return letters.size();
	}

	@Override
	public Object getItem(int position) {
		return letters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.list_item_letter, parent, false));
		String letter = letters.get(position);
		view.setText(letter);
		// While currentLetter is null, no row is white.
		view.setTextColor(letter.equals(currentLetter) ? Color.WHITE : Color.LTGRAY);
		return view;
	}
}
