package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 带按压效果的圆角图片：按下时蒙上一层半透明黑色，圆角同 RoundImageView
 */
public class MLImageView extends RoundImageView {

    private static final int PRESSED_MASK = Color.parseColor("#33000000");

    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mask follows the pressed state, so it shows only while a clickable view is held.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_MASK);
        } else {
            clearColorFilter();
        }
    }
}
