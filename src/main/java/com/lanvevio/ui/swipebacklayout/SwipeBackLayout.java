/*
 * Wraps an activity's content view and lets the user drag it to the right from the left edge.
 * Releasing past a third of the layout's width finishes the activity; otherwise the content snaps
 * back. attachToActivity moves the decor view's first child into this layout and sets mActivity
 * and mContentView, and the touch handlers do nothing until that has happened.
 * onInterceptTouchEvent records the down point and decides whether the touch began in the edge
 * strip; onTouchEvent then moves the content and settles it on release.
 */
package com.lanvevio.ui.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住页面内容的布局：从左边缘向右滑动超过三分之一宽度时关闭页面
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Width of the left edge strip in dp, converted to pixels with the display density: 20 dp at
     * density 3 is 60 px.
     */
    private static final int EDGE_SIZE_DP = 20;
    /**
     * Drag distance needed to finish. On a 1080 px wide layout, the release must be more than 360
     * px to the right of the down point.
     */
    private static final float FINISH_FRACTION = 1 / 3f;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Set on ACTION_DOWN when the touch starts inside the edge strip and cleared on up or cancel.
     * The intercept and touch handlers share it.
     */
    private boolean mDragging;
    private float mDownX;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Returns without change when the decor has no child or this layout is already attached,
        // so a second call does not nest the layout again.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // An opaque white background makes the content cover whatever lies behind it while it is
        // translated.
        decorChild.setBackgroundColor(Color.WHITE);
        // The child is removed from the decor before addView, since a view can have only one
        // parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        if (mContentView != null) {
            // Shifts the content a full width to the right before finishing, so it is off screen
            // when the activity closes.
            mContentView.setTranslationX(getWidth());
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // Passing zero for both animations suppresses the window transition, leaving only the
            // slide done here.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Only a down inside the edge strip arms dragging; a down anywhere else clears it.
            mDragging = mDownX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        }
        // Takes the gesture from children only on a rightward move after an armed down. The down
        // itself is not intercepted, so children still receive taps.
        return mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > mDownX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || !mDragging || mContentView == null) {
            return super.onTouchEvent(event);
        }
        // Movement left of the start point is clamped to 0, so the content never moves left of its
        // place.
        float dx = Math.max(0, event.getX() - mDownX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancel never finishes the activity, even past the threshold; only a real
                // release does.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() * FINISH_FRACTION) {
                    scrollToFinishActivity();
                } else {
                    mContentView.setTranslationX(0);
                }
                return true;
            default:
                // Other actions are consumed while dragging so the gesture stays with this layout.
                return true;
        }
    }
}
