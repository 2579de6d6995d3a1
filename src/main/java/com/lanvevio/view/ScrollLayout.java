/*
 * A horizontal pager ViewGroup. Each child is measured with the parent's own specs and laid out
 * side by side, and the view's scroll x shows one page at a time. A drag scrolls with the finger.
 * On release, a fast fling turns one page and a slow release settles on the nearest page. A
 * Scroller animates each snap and computeScroll drives it. currentPage and the PageChangeListener
 * are updated when a snap starts, not when it ends.
 */
package com.lanvevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：每个子视图占满一页，手指左右滑动翻页，停下时告知 PageChangeListener
 */
public class ScrollLayout extends ViewGroup {

	/** A fling faster than this (pixels per second) turns the page whatever the distance. */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private PageChangeListener listener;
	/**
	 * Zero-based index of the page being shown or being animated to.
	 */
	private int currentPage;
	/**
	 * Last finger x; it is shared by the intercept and touch handlers so a drag continues from
	 * where interception began.
	 */
	private float lastMotionX;
	private boolean dragging;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Back to the first page, and the listener hears of it. */
	public void initPages() {
		scroller.forceFinished(true);
		currentPage = 0;
		scrollTo(0, 0);
		notifyPage();
	}

	public void scrollToNextPage() {
		snapToPage(currentPage + 1);
	}

	/** Scrolls to the page (kept within the pages there are) and tells the listener. */
	public void snapToPage(int page) {
		// Example: page 7 with 3 children gives 2, and -1 gives 0. With no children, min(page, -1)
		// is -1, and max then yields 0.
		int target = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = target * getWidth() - getScrollX();
		// The duration is twice the distance in ms, capped at 600. Example: dx 200 takes 400 ms,
		// and dx 720 takes 600 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
		currentPage = target;
		invalidate();
		notifyPage();
	}

	private void notifyPage() {
		if (listener != null) {
			listener.selectTab(currentPage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's measure specs, so every page is as wide as the layout;
			// a layout with an unspecified width gives pages with no fixed width.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				// GONE children take no slot, so page indexes count only the children laid out.
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// After a size change, the view jumps to the current page's new offset unless a snap
		// animation is running.
		if (changed && scroller.isFinished()) {
			scrollTo(currentPage * (r - l), 0);
		}
	}

	@Override
	public void computeScroll() {
		// Called on each draw; while the Scroller is running it moves to the next offset and asks
		// for another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands during a snap animation is taken at once so the finger can catch
			// the page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Children keep the touch until horizontal movement passes the system touch slop; then
			// the layout takes the gesture.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			// Up, cancel and other actions end the drag, so the next gesture starts fresh.
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta and scrolls content left toward later
			// pages; nothing clamps the drag at the first or last page.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second; a positive value means the finger moved right, which
			// goes back a page.
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && currentPage > 0) {
				snapToPage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);
			} else {
				int width = getWidth();
				// Nearest page by rounding. Example: width 1000 and scrollX 1600 gives 2100/1000 =
				// 2, while scrollX 1400 gives 1900/1000 = 1. A zero width keeps the current page.
				snapToPage(width == 0 ? currentPage : (getScrollX() + width / 2) / width);
			}
			// The tracker is recycled at the end of each gesture and obtained again on the next
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		default:
			break;
		}
		// Returning true keeps every following event of the gesture coming to this view.
		return true;
	}
}
