/*
 * Always reports itself focused, so marquee-ellipsized text can scroll without holding real focus.
 */
package com.lanvevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScroTextView extends TextView {

	public AutoScroTextView(Context context) {
		super(context);
	}

	public AutoScroTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScroTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
