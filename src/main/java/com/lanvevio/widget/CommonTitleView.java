/*
 * Shows a title bar that inflates layout_titlebar into itself and applies a title, text color and
 * left icon from the titleBar styleable. Tapping the left icon closes the host Activity. The
 * shorter constructors pass null attrs and style 0 on to the full one.
 */
package com.lanvevio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevio.R;

/**
 * 通用标头
 */
public class CommonTitleView extends RelativeLayout implements View.OnClickListener {

    private final Context mContext;
    private ImageView mIvLeft;
    private final String title;
    private final int textColor;
    private final Drawable leftDrawable;
    private TextView mTvTitle;


    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Must run before the attributes are applied, since it sets mTvTitle and mIvLeft.
        initView();
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.titleBar);
        title = typedArray.getString(1);
        // An unset color falls back to 0, which is fully transparent.
        textColor = typedArray.getColor(2, 0);
        leftDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        mTvTitle.setText(title);
        mTvTitle.setTextColor(textColor);
        mIvLeft.setImageDrawable(leftDrawable);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_titlebar, this, true);
        mIvLeft = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mIvLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Requires an Activity context, because any other Context fails this cast.
        Activity activity = (Activity) mContext;
        if (activity != null) {
            activity.finish();
        }
    }

    public void setTitle(String text) {
        mTvTitle.setText(text);
    }
}
