/*
 * Draws a vertical index strip of a star followed by A to Z, one equal-height row per character,
 * and reports touches to a LetterChangeListener. onMeasure sets the row height and text size from
 * the given height. onTouchEvent maps the finger's y position to a 1-based row and reports the
 * letter only when the row changes. It then reports whether the strip is pressed.
 */
package com.lanvevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class AlphaView extends TextView {

	private Paint paint;
	private boolean pressed = false;
	/**
	 * There are 27 characters. Touch indices run from 1 to this length, and 0 means the touch is
	 * outside the strip.
	 */
	private  char[] letters = "★ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private float itemHeight;
	private float viewHeight;
	private float textCenterX;
	private LetterChangeListener listener;
	/**
	 * Set to -1 when the finger lifts, so the next touch reports its letter even if it lands on
	 * the same row.
	 */
	private int lastIndex;

	public AlphaView(Context context) {
		super(context);
		init();
	}
	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public AlphaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		this.setClickable(true);
		this.setFocusable(true);
		paint = getPaint();
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
	}

	public final void setListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int y = 0;
		for(int i=0; i<letters.length; i++) {
			// Each baseline sits at the bottom of its row, so row i is drawn at (i + 1) times
			// itemHeight.
			y = (int) (y + itemHeight);
			String str = letters[i] + "";
			paint.setColor(Color.GRAY); // 默认字体灰色			
			if (pressed) {
				if(i == selectedIndex) {
					paint.setColor(Color.parseColor(""));
				}
			}
			canvas.drawText(str, textCenterX / 2, y, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		itemHeight = viewHeight / letters.length;
		// The width is the W glyph width plus 12 pixels. It is measured before setTextSize, so it
		// uses the text size from the previous pass.
		textCenterX = paint.measureText("W") + 12;
		// Text fills 80% of a row: a 540-pixel height gives 20-pixel rows and 16-pixel text.
		int textHeight = (int) (itemHeight * 0.8);
		paint.setTextSize(textHeight);
		this.setMeasuredDimension((int)textCenterX, (int)viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recomputed from the actual height, because it can differ from the height in the measure
		// spec.
		itemHeight = (float) this.getHeight() / letters.length;
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;	
			lastIndex = -1;
		} else if(event.getAction()==MotionEvent.ACTION_MOVE) {
			pressed = true;
		}
		int index = 0;
		
		if (event.getY() > 0 && event.getY() < this.getHeight()) {
			// Rows are 1-based. With 20-pixel rows, y = 45 gives 45 / 20 = 2, plus 1 = 3, which
			// selects B.
			index = (int) (event.getY() / itemHeight) + 1;
			index = Math.min(index, letters.length);
		} else {
			pressed = false;
		}
		if (listener != null) {
			// A letter is reported only when the row changes. Index 0 (outside the strip) updates
			// lastIndex but reports nothing.
			if (lastIndex < 28 && index != lastIndex) {// 开始判断滑到了字母表的哪一个字母  
				lastIndex = index;
				if(lastIndex != 0) {
					listener.onLetterChanged(letters[lastIndex - 1]);
				}
			}
			listener.onTouchStateChanged(pressed);
		}
		if (event.getX() < 0) {
			pressed = false;
		}
		return super.onTouchEvent(event);
	}
	int selectedIndex = -1;	
}
