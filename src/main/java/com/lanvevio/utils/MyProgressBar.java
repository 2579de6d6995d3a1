/*
 * A SeekBar whose dragging can be turned off. When touch is false, onTouchEvent returns false
 * without passing the event to SeekBar, so the user cannot move the thumb; progress can still be
 * changed from code. Drawing is left as SeekBar does it.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MyProgressBar extends SeekBar {

    /**
     * Defaults to true, so the bar is draggable until setTouch(false) is called.
     */
    private boolean touch = true;

    public MyProgressBar(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * 设置进度条是否可以拖动
     *
     * @param touch
     */
    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 在这里设置seekbar是否可以拖动
        if (touch)
            return super.onTouchEvent(event);
        // Returning false marks the event as not consumed.
        return false;
    }

}
