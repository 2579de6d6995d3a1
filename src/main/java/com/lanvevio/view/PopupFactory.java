package com.lanvevio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvevio.R;

/** The keypad's pop-ups; each button of them goes to the given listener (the keypad's onClick). */
public final class PopupFactory {

	private PopupFactory() {
	}

	/** The bar over the tabs while a number is typed: call, hide the pad, contacts. */
	public static PopupWindow createNumberPopup(Context context, View.OnClickListener listener) {
		return create(context, R.layout.popup_keypad_number, listener, false,
				new int[] { R.id.bt_call, R.id.bt_dial_gone, R.id.bt_dial_contact });
	}

	/** The call log's filter menu: all, incoming, outgoing, missed calls. */
	public static PopupWindow createCallLogPopup(Context context, View.OnClickListener listener) {
		return create(context, R.layout.popup_calllog_filter, listener, true,
				new int[] { R.id.tvAll, R.id.tvIn, R.id.tvOut, R.id.tvMis });
	}

	/** The typed number to a new contact or to one that exists. */
	public static PopupWindow createAddContactPopup(Context context, View.OnClickListener listener) {
		return create(context, R.layout.popup_add_contact, listener, true,
				new int[] { R.id.btnnew, R.id.btnreset, R.id.btncancel });
	}

	private static PopupWindow create(Context context, int layout, View.OnClickListener listener,
			boolean focusable, int[] buttons) {
		View view = LayoutInflater.from(context).inflate(layout, null);
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(listener);
		}
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(focusable);
		return popup;
	}
}
