/*
 * Sends message 2 to an optional Handler on every text change, before the base class handles it.
 * The three-argument constructor drops defStyle and delegates to the two-argument one.
 */
package com.lanvevio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;

public class DigitsEditText extends EditText {

	public DigitsEditText(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);		
	}
	public DigitsEditText(Context context) {
		this(context, null);		
	}
	public DigitsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Handler handler;
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if (handler!=null) handler.sendEmptyMessage(2);
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
}
