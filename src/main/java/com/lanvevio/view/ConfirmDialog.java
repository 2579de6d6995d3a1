/*
 * A titled confirmation dialog built on the dialog_mydialog layout, whose two buttons start
 * hidden. setPositiveButton and setNegativeButton each set a button's text and click listener and
 * make it visible. A button with no call stays hidden. The dialog does not dismiss itself on a
 * click, so each listener has to call dismiss. A call with an empty title hides the title view.
 */
package com.lanvevio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvevio.R;

/**
 * The call app's question dialog: a title, a message and up to two buttons (dialog_mydialog).
 * A button shows once it has a listener; the listener decides whether the dialog closes.
 */
public class ConfirmDialog extends Dialog {

	private final TextView titleView;
	private final TextView messageView;

	public ConfirmDialog(Context context) {
		super(context);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_mydialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_msg);
		// Both buttons start hidden; button() makes one visible only when it gets a listener.
		findViewById(R.id.btnOk).setVisibility(View.GONE);
		findViewById(R.id.btnCancel).setVisibility(View.GONE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// Example: setTitle("") or setTitle(null) hides the title row, and any other text shows it
		// again.
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		// Goes through the CharSequence overload so the empty-title hiding rule applies to
		// resource titles too.
		setTitle(getContext().getString(titleId));
	}

	public void setMessage(CharSequence message) {
		// Unlike the title, the message view stays visible even when the text is empty.
		messageView.setText(message);
	}

	public void setMessage(int messageId) {
		messageView.setText(messageId);
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		button(R.id.btnOk, text, listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		button(R.id.btnOk, getContext().getString(textId), listener);
	}

	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		button(R.id.btnCancel, text, listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		button(R.id.btnCancel, getContext().getString(textId), listener);
	}

	/**
	 * Calling it again for the same id replaces the text and listener; a null listener still shows
	 * the button.
	 */
	private void button(int id, CharSequence text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
