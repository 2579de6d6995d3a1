/*
 * Load-more footer for SmartRefreshLayout: a spinner, hidden at first, beside a status label. All
 * updates happen in the setTranslationY override. Each call reads the parent's loading flag and
 * how far the footer is pulled up, then picks one of three labels and shows the spinner only while
 * loading.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 上拉加载底部：进度圈 + 状态文字。
 * SmartRefreshLayout 拉动时会设置它的 translationY，这里据此和加载状态更新文字。
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private ProgressBar mProgressView;
    private TextView mTitleText;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(mProgressView, progressParams);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(14);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText("上拉加载更多");
        addView(mTitleText);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // Guards a call that arrives before the constructor has created the child views.
        if (mTitleText == null) {
            return;
        }
        boolean loading = getParent() instanceof SmartRefreshLayout && ((SmartRefreshLayout) getParent()).isLoading();
        // The footer moves up, so its translation is negative: with height 60, a translation of
        // −60 or less counts as past. Height 0, before layout, never counts.
        boolean pastHeight = getHeight() > 0 && -translationY >= getHeight();
        String title = loading ? "正在加载..." : pastHeight ? "释放立即加载" : "上拉加载更多";
        // Text and visibility change only when they differ, so the many drag frames do not each
        // trigger a relayout.
        if (!title.contentEquals(mTitleText.getText())) {
            mTitleText.setText(title);
        }
        int progressVisibility = loading ? VISIBLE : GONE;
        if (mProgressView.getVisibility() != progressVisibility) {
            mProgressView.setVisibility(progressVisibility);
        }
    }
}
