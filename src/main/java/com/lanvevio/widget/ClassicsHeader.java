/*
 * Pull-to-refresh header for a RefreshLayout parent, made of an arrow, a spinner, a title and an
 * optional last-update line. As in the footer, setTranslationY drives everything. It reads the
 * parent's refreshing flag and stamps the time when a refresh ends, then picks the title, swaps
 * the arrow for the spinner, and flips the arrow once it is pulled past its own height.
 * setEnableLastTime and updateLastTime decide whether the time line shows; it stays hidden until a
 * first refresh has finished.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头部：箭头(刷新时换成进度圈) + 状态文字 + 上次更新时间。
 * SmartRefreshLayout 拉动时会设置它的 translationY，这里据此和刷新状态更新文字。
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private ImageView mArrowView;
    private ProgressBar mProgressView;
    private TextView mTitleText;
    private TextView mLastTimeText;
    private boolean mEnableLastTime = true;
    /**
     * Refreshing state seen on the previous setTranslationY call; a change from true to false
     * marks a finished refresh.
     */
    private boolean mWasRefreshing;
    /**
     * Null until the first finished refresh, which keeps the time line hidden until then.
     */
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(android.R.drawable.arrow_down_float);
        addView(mArrowView, new LayoutParams(size, size));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        // The spinner takes the same 20 dp slot as the arrow; setTranslationY keeps exactly one of
        // them visible.
        addView(mProgressView, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(14);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText("下拉可以刷新");
        texts.addView(mTitleText);
        mLastTimeText = new TextView(context);
        mLastTimeText.setTextSize(12);
        mLastTimeText.setTextColor(0xff999999);
        mLastTimeText.setVisibility(GONE);
        texts.addView(mLastTimeText);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = dp(12);
        addView(texts, textsParams);
    }

    /** 是否显示“上次更新”时间（在第一次刷新完成后才有） */
    public void setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        updateLastTime();
    }

    /** 刷新时进度圈的大小，单位 dp */
    public void setDrawableProgressSize(int sizeDp) {
        LayoutParams params = (LayoutParams) mProgressView.getLayoutParams();
        // Only the spinner is resized; the arrow stays at 20 dp.
        params.width = params.height = dp(sizeDp);
        mProgressView.setLayoutParams(params);
    }

    public ImageView getArrowView() {
        return mArrowView;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // Guards a call that arrives before the constructor has created the child views.
        if (mTitleText == null) {
            return;
        }
        boolean refreshing = getParent() instanceof RefreshLayout && ((RefreshLayout) getParent()).isRefreshing();
        // The end of a refresh is seen only through translation updates, so the time is stamped on
        // the first call after refreshing stops, for example as the header slides back.
        if (mWasRefreshing && !refreshing) {
            mLastTime = new Date();
            updateLastTime();
        }
        mWasRefreshing = refreshing;
        // The header is pulled down, so its translation is positive: with height 60, a translation
        // of 60 or more counts as past.
        boolean pastHeight = getHeight() > 0 && translationY >= getHeight();
        setTitle(refreshing ? "正在刷新..." : pastHeight ? "释放立即刷新" : "下拉可以刷新");
        setShown(mArrowView, !refreshing);
        setShown(mProgressView, refreshing);
        // Turning the down arrow 180° points it up while the header is pulled past its height.
        mArrowView.setRotation(pastHeight ? 180 : 0);
    }

    private void setTitle(String title) {
        if (!title.contentEquals(mTitleText.getText())) {
            mTitleText.setText(title);
        }
    }

    private void updateLastTime() {
        boolean show = mEnableLastTime && mLastTime != null;
        if (show) {
            // Month-day and hour:minute, formatted with the device's default locale.
            mLastTimeText.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(mLastTime));
        }
        setShown(mLastTimeText, show);
    }

    private static void setShown(View view, boolean shown) {
        // Visibility is set only when it differs, which avoids needless relayouts during a drag.
        int visibility = shown ? VISIBLE : GONE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds, e.g. 20 dp at density 2.75 gives 55.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
