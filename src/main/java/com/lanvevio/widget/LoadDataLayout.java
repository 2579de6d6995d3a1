/*
 * Wraps the page content in a FrameLayout and lays one white cover over it, holding a spinner and
 * a message. setStatus shows or hides that cover and sets its text; the content children are never
 * touched, so they keep their state underneath. The cover is normally added after inflation and
 * added on demand otherwise.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 页面状态容器：包住页面内容，按 setStatus 显示加载中、空数据、加载失败的遮盖层，
 * 或去掉遮盖层显示内容（成功）。
 */
public class LoadDataLayout extends FrameLayout {

    /**
     * These codes are private, so callers pass the raw numbers.
     */
    private static final int LOADING = 10;
    private static final int SUCCESS = 11;
    private static final int EMPTY = 12;
    private static final int ERROR = 13;

    /**
     * White cover above the content; it swallows touches while shown.
     */
    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView tvState;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setClickable(true);
        stateView.setVisibility(GONE);
        // Stays above content children that have their own elevation (e.g. an AppBarLayout).
        stateView.setElevation(SizeUtils.dp2px(24));
        progressBar = new ProgressBar(context);
        stateView.addView(progressBar);
        tvState = new TextView(context);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvState.setPadding(0, SizeUtils.dp2px(10), 0, 0);
        stateView.addView(tvState);
    }

    /**
     * The cover is added after the inflated children, so it is drawn on top of them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * LOADING (10), SUCCESS (11), EMPTY (12) or ERROR (13); any other value is treated as SUCCESS.
     */
    public void setStatus(int status) {
        switch (status) {
            case LOADING:
                showState(true, "加载中...");
                break;
            case EMPTY:
                showState(false, "暂无数据");
                break;
            case ERROR:
                showState(false, "加载失败，请稍后重试");
                break;
            case SUCCESS:
            default:
                // The cover is only hidden and stays a child, ready for the next state.
                stateView.setVisibility(GONE);
                break;
        }
    }

    private void showState(boolean loading, String text) {
        // A layout built in code never runs onFinishInflate, so the cover is added here on first
        // use; the parent check also prevents adding it twice.
        if (stateView.getParent() == null) {
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tvState.setText(text);
        stateView.setVisibility(VISIBLE);
        // Moves the cover to the last child so it draws above views added after it.
        stateView.bringToFront();
    }
}
