/*
 * Binds a title bar view's left icon and title text once and lets a screen set the title, the left
 * icon with its click action, and the icon's background.
 */
package com.lanvevio.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;

/**
 * 标题栏：绑定标题栏根布局中的返回按钮（iv_left）和标题（tv_title）
 */
public class TitleHolder {
    private final ImageView mIvLeft;
    private final TextView mTvTitle;

    /**
     * The passed view must contain both iv_left and tv_title.
     */
    public TitleHolder(View titleBar) {
        mIvLeft = titleBar.findViewById(R.id.iv_left);
        mTvTitle = titleBar.findViewById(R.id.tv_title);
    }

    public void defineTitle(String title) {
        mTvTitle.setText(title);
    }

    public void defineTitle(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    /**
     * 左侧按钮：图标和点击事件
     */
    public void defineLeft(int iconRes, View.OnClickListener listener) {
        // The left icon is made visible here, so a layout that hides it by default only shows it
        // once this is called.
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageResource(iconRes);
        mIvLeft.setOnClickListener(listener);
    }

    /**
     * 左侧按钮的背景
     */
    public void setBackground(int drawableRes) {
        mIvLeft.setBackgroundResource(drawableRes);
    }
}
