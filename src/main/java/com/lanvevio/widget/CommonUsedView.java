/*
 * Shows a row with a left icon, a text and a divider line. It inflates view_common_used into
 * itself and fills these views once in the constructor from the commonUsedView styleable. Nothing
 * in this class changes them afterwards.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevio.R;

/**
 * 通用条目：左侧图标、文字和可选的分隔线
 */
public class CommonUsedView extends RelativeLayout {

    private final Context mContext;

    private TextView textView;

    private ImageView ivLeft;

    private View line;

    private String text;
    private int resourceId;
    private boolean isShow;

    public CommonUsedView(Context context) {
        this(context, null);
    }

    public CommonUsedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonUsedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The views are looked up first, since they must exist before the setters below run.
        initView();
        initTypedArray(context, attrs);
        textView.setText(text);
        ivLeft.setImageResource(resourceId);
        line.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonUsedView);
        text = typedArray.getString(2);
        // Without the attribute, the divider is hidden as GONE and takes no space.
        isShow = typedArray.getBoolean(1, false);
        resourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_common_used, this, true);
        textView = findViewById(R.id.text);
        ivLeft = findViewById(R.id.iv_left);
        line = findViewById(R.id.line);
    }

}
