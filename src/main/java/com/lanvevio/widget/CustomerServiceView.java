/*
 * Title-bar entry made of an optional icon and a fixed text label; a click opens the
 * customer-service page in the app's web view. The constructor reads the icon from the view's
 * styled attributes and starts out white, and setColor re-tints both children together.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;

/**
 * 标题栏上的"客服"入口：图标加文字，点击打开在线客服网页；setColor 随标题栏背景切换颜色
 */
public class CustomerServiceView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvText;

    public CustomerServiceView(Context context) {
        this(context, null);
    }

    /**
     * CustomerServiceView index 0 is the icon; without it only the text shows.
     */
    public CustomerServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivIcon = new ImageView(context);
        tvText = new TextView(context);
        tvText.setText("客服");
        tvText.setTextSize(14);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerServiceView);
        // Resource id 0 means none was given; the icon view is then never added, although setColor
        // still tints it.
        int icon = typedArray.getResourceId(0, 0);
        // The TypedArray is released as soon as the id has been read.
        typedArray.recycle();
        if (icon != 0) {
            ivIcon.setImageResource(icon);
            addView(ivIcon);
        }
        addView(tvText);
        setColor(Color.WHITE);
        setOnClickListener(v -> {
            // The page opens only when AppUtils.noFastClick2 returns true.
            if (AppUtils.noFastClick2()) {
                // The address comes from Constants.getCustomerService at click time, not when the
                // view is built.
                Navigation.toWebView(Constants.getCustomerService(), "在线客服");
            }
        });
    }

    /**
     * Tints the icon and the text with one color.
     */
    public void setColor(int color) {
        ivIcon.setColorFilter(color);
        tvText.setTextColor(color);
    }
}
