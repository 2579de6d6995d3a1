/*
 * Scales a radio button's left, top, right and bottom icons to one square size read from XML, once
 * at construction.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lanvevio.R;

/**
 * 底部导航按钮：把 drawableTop 等图标缩放到 mrbDrawableSize 指定的大小
 */
public class MyRadioButton extends AppCompatRadioButton {

    public MyRadioButton(Context context) {
        this(context, null);
    }

    /**
     * MyRadioButton index 0 is the icon size; without it the icons keep their own size.
     */
    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        int size = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        if (size > 0) {
            // Each icon becomes size × size, so non-square icons are stretched;
            // setCompoundDrawables keeps these bounds, while the WithIntrinsicBounds variant would
            // reset them.
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                }
            }
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
