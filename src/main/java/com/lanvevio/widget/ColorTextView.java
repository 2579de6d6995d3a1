/*
 * A TextView that always reports itself as focused, whatever its real focus state.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColorTextView extends TextView {

	private int color = 0xffff0000;
	private String text;

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CharSequence getText() {
		return super.getText();
	}

	/**
	 * Returning true unconditionally lets focus-dependent behaviour, such as marquee scrolling,
	 * run without real focus.
	 */
	public boolean isFocused() {
		return true;
	}
}
