package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可调字间距的 TextView，用于让长短不同的标签（如"密码"、"邀请码"）排版对齐
 */
public class ChangeTextViewSpace extends AppCompatTextView {

    public ChangeTextViewSpace(Context context) {
        super(context);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the gap between characters in dp. It is converted to em against the current text
     * size, e.g. 20 dp at density 2 with a 14 sp (28 px) text gives 40 / 28 ≈ 1.43 em.
     */
    public void setSpacing(int spacing) {
        float px = spacing * getResources().getDisplayMetrics().density;
        setLetterSpacing(px / getTextSize());
    }
}
