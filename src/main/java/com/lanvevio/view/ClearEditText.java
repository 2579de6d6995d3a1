/*
 * Shows the right compound drawable as a clear icon only while the field holds text, and clears
 * the text when a touch ends near the right edge. The icon is captured from whichever right
 * drawable is set. Hiding it by setting null drawables therefore keeps it for later. init also
 * attaches a ClearTextWatcher.
 */
package com.lanvevio.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wjt.extralib.view.BaseClearEditText;

public class ClearEditText extends BaseClearEditText {

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	private final String tag = "ClearEditText";
	private Drawable clearIcon;
	private void init() {
		updateClearIcon();
		addTextChangedListener(new ClearTextWatcher(this));
	}
	final void updateClearIcon() {
		if (this.getText().toString().length() == 0) {
			setCompoundDrawables(null, null, null, null);
		} else {
			setCompoundDrawables(null, null, clearIcon, null);
		}
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		clearIcon = null;
		bounds = null;
	}

	private Rect bounds;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While no icon has been captured, touches pass straight to the base class.
		if (clearIcon == null) ;
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			bounds = clearIcon.getBounds();
			int x = (int)event.getX();
			// The hit area spans three icon widths from the right edge. In a 300-pixel field with
			// a 24-pixel icon, any x above 228 clears the text.
			if(x>ClearEditText.this.getWidth() - bounds.width() * 3) {
				ClearEditText.this.setText("");
				// Turning the up event into a cancel stops the base view from treating it as an
				// ordinary tap.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		// A null right drawable leaves the saved icon in place, so updateClearIcon can show it
		// again later.
		if(right!=null) {
			this.clearIcon = right;
		}
			super.setCompoundDrawables(left, top, right, bottom);	
	}
}
