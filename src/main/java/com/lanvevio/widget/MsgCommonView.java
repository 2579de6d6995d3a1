/*
 * Builds, in code, an icon with an unread badge over its top-right corner and a title below it,
 * with the icon and title read once from XML attributes. After construction only setText changes
 * the view, showing or hiding the badge count.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lanvevio.R;

/**
 * 消息入口：图标（右上角带未读数角标）和下方标题，图标和标题由属性给出
 */
public class MsgCommonView extends LinearLayout {

    private final TextView tvCount;

    public MsgCommonView(Context context) {
        this(context, null);
    }

    /**
     * msgCommonView indices: 0 is the icon, 1 is the title.
     */
    public MsgCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Without these attributes the icon id is 0 and the title null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.msgCommonView);
        int icon = typedArray.getResourceId(0, 0);
        String title = typedArray.getString(1);
        // Both values are copied into locals before the TypedArray is recycled.
        typedArray.recycle();

        FrameLayout flIcon = new FrameLayout(context);
        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageResource(icon);
        int iconSize = SizeUtils.dp2px(44);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        // The 6dp top and side margins make the frame 56dp wide, so the 16dp badge at TOP|END
        // overlaps the icon's top-right corner by 10dp.
        iconParams.setMargins(SizeUtils.dp2px(6), SizeUtils.dp2px(6), SizeUtils.dp2px(6), 0);
        flIcon.addView(ivIcon, iconParams);

        tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvCount.setGravity(Gravity.CENTER);
        // A 16dp minimum width with an 8dp corner radius on a 16dp height makes a one-digit badge
        // round and longer counts a pill.
        tvCount.setMinWidth(SizeUtils.dp2px(16));
        tvCount.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#F96666"));
        badge.setCornerRadius(SizeUtils.dp2px(8));
        tvCount.setBackground(badge);
        tvCount.setVisibility(GONE);
        flIcon.addView(tvCount, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(16), Gravity.TOP | Gravity.END));
        addView(flIcon);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setPadding(0, SizeUtils.dp2px(4), 0, 0);
        addView(tvTitle);
    }

    /**
     * Shows the unread count on the badge: hidden below 1, "99+" above 99.
     */
    public void setText(int count) {
        // Zero or negative hides the badge; 5 shows "5" and 100 shows "99+".
        if (count < 1) {
            tvCount.setVisibility(GONE);
        } else {
            tvCount.setVisibility(VISIBLE);
            tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
