// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. Children: the first child implementing RefreshHeader is the header
 * (kept above the content), the first implementing RefreshFooter is the footer (kept below), and
 * the first other child is the content. Pulling down at the top of the content past the header
 * height starts a refresh; pulling up at its end past the footer height (or, with auto load-more,
 * just reaching the end while dragging) starts a load. Content, header and footer are moved by
 * translationY; finishRefresh / finishLoadmore move them back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private View mContentView;
    private View mHeaderView;
    private View mFooterView;
    private int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableNestedScroll;

    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private float mOffset;
    private ValueAnimator mAnimator;
    private boolean mDragging;
    private boolean mDraggingDown;
    private boolean mNestedScrolling;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private float mLastMoveY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = Math.round(80 * density);
        mFooterHeight = Math.round(60 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- settings and state ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** When on, reaching the end of the content while dragging starts a load without pulling further. */
    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    /** When on, a scrolling child that reaches its top or end keeps the gesture going as a pull. */
    public void setEnableNestedScroll(boolean enable) {
        mEnableNestedScroll = enable;
    }

    /** Pull distance (dp) that starts a refresh; also the height the header is shown at. */
    public void setHeaderHeight(float heightDp) {
        mHeaderHeight = Math.round(heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** Puts the given header in place of the current one. */
    public void setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        addView((View) header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RefreshHeader getRefreshHeader() {
        return mHeaderView instanceof RefreshHeader ? (RefreshHeader) mHeaderView : null;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** Shows the header and starts a refresh as if pulled; false if busy or no refresh listener. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            animateTo(0);
        }
    }

    @Override
    public void finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            animateTo(0);
        }
    }

    /**
     * Starting a refresh here only sets the flag, animates the content down by the header height
     * and calls the listener; the header view gets no state callbacks in this stub, unlike the
     * library, which tells its RefreshHeader when a refresh starts and when it finishes.
     */
    private void startRefresh() {
        mRefreshing = true;
        animateTo(mHeaderHeight);
        mRefreshListener.onRefresh(this);
    }

    private boolean canStartLoadmore() {
        return mEnableLoadmore && mLoadmoreListener != null && !mRefreshing && !mLoading;
    }

    /**
     * Like startRefresh, this only moves the content and calls the listener; the footer view is
     * told nothing in this stub, unlike the library, which passes load-more state changes on to
     * its RefreshFooter.
     */
    private void startLoadmore() {
        mLoading = true;
        animateTo(mFooterView != null && mFooterView.getVisibility() != GONE ? -mFooterHeight : 0);
        mLoadmoreListener.onLoadmore(this);
    }

    /** End of a pull: start a refresh or load when pulled far enough, else move back. */
    private void release() {
        if (mOffset >= mHeaderHeight && mEnableRefresh && mRefreshListener != null && !mRefreshing && !mLoading) {
            startRefresh();
        } else if (-mOffset >= mFooterHeight && canStartLoadmore()) {
            startLoadmore();
        } else if (!mRefreshing && !mLoading) {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (View view : new View[]{mContentView, mHeaderView, mFooterView}) {
            if (view != null) {
                view.setTranslationY(offset);
            }
        }
    }

    // ---- children and layout ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findChildren();
    }

    private void findChildren() {
        mContentView = mHeaderView = mFooterView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeaderView == null) {
                mHeaderView = child;
            } else if (child instanceof RefreshFooter && mFooterView == null) {
                mFooterView = child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentWidth = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int widthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            mHeaderView.measure(widthSpec, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            mFooterView.measure(widthSpec, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(),
                    bottom + mFooterView.getMeasuredHeight());
        }
        setOffset(mOffset);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() < mLastMoveY
                && mEnableAutoLoadmore && canStartLoadmore() && mContentView != null
                && !canScroll(mContentView, 1, ev)) {
            startLoadmore();
        }
        mLastMoveY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: watch the gesture here.
                mDownX = ev.getX();
                mDownY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev);
                } else {
                    float offset = mOffset + (ev.getY() - mLastY) * DRAG_RATE;
                    mLastY = ev.getY();
                    setOffset(mDraggingDown ? clamp(offset, 0, 3f * mHeaderHeight) : clamp(offset, -3f * mFooterHeight, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfNeeded(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mContentView == null || !isEnabled() || mRefreshing || mLoading
                || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return;
        }
        boolean down = dy > 0;
        if (down ? mEnableRefresh && !canScroll(mContentView, -1, ev)
                : mEnableLoadmore && !canScroll(mContentView, 1, ev)) {
            mDragging = true;
            mDraggingDown = down;
            mLastY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Whether the content, or a child of it under the touch point, can still scroll that way. */
    private static boolean canScroll(View content, int direction, MotionEvent ev) {
        return canScroll(content, direction, ev.getX() - content.getLeft() - content.getTranslationX(),
                ev.getY() - content.getTop() - content.getTranslationY());
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- nested scrolling (a scrolling child that has reached its top or end) ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return mEnableNestedScroll && isEnabled() && (axes & SCROLL_AXIS_VERTICAL) != 0
                && !mRefreshing && !mLoading && !mDragging;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mNestedScrolling = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the header or footer shows, scrolling back toward the content closes it first.
        if (mOffset > 0 && dy > 0 || mOffset < 0 && dy < 0) {
            float next = mOffset > 0 ? Math.max(0, mOffset - dy) : Math.min(0, mOffset - dy);
            consumed[1] = Math.round(mOffset - next);
            setOffset(next);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && mEnableRefresh) {
            setOffset(clamp(mOffset - dyUnconsumed * DRAG_RATE, 0, 3f * mHeaderHeight));
        } else if (dyUnconsumed > 0 && mEnableLoadmore) {
            setOffset(clamp(mOffset - dyUnconsumed * DRAG_RATE, -3f * mFooterHeight, 0));
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (mNestedScrolling) {
            mNestedScrolling = false;
            if (!mDragging && mOffset != 0) {
                release();
            }
        }
    }
}
