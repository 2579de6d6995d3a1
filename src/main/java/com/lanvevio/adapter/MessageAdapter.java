package com.lanvevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.model.FreeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the call app's message centre (FreeMessage): title, date, text and an unread mark.
 * A selectable list shows a check box per message in its edit mode; the box checks the message.
 */
public class MessageAdapter extends BaseAdapter {

	private final Context context;
	private List<FreeMessage> messages = new ArrayList<FreeMessage>();
	private boolean selectable;
	private boolean editMode;

	public MessageAdapter(Context context) {
		this.context = context;
	}

	public void setMessages(List messages) {
		this.messages = messages;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** Shows or hides the check boxes; leaving the edit mode unchecks every message. */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (!editMode) {
			for (FreeMessage message : messages) {
				message.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return messages.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.layout_item_message, parent, false);
		final FreeMessage message = messages.get(position);
		((TextView) view.findViewById(R.id.tv_message_title)).setText(message.getTitle());
		((TextView) view.findViewById(R.id.tv_message_date)).setText(message.getDate());
		((TextView) view.findViewById(R.id.tv_message_content)).setText(message.getContent());
		view.findViewById(R.id.tv_message_unread).setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
		final CheckBox check = (CheckBox) view.findViewById(R.id.cb_message);
		check.setVisibility(selectable && editMode ? View.VISIBLE : View.GONE);
		check.setChecked(message.isChecked());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				message.setChecked(check.isChecked());
			}
		});
		return view;
	}
}
