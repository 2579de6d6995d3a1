/*
 * A scroll view whose first child can be dragged past the top or bottom edge and springs back when
 * the finger lifts. onLayout saves the child's laid-out rectangle. dispatchTouchEvent moves the
 * child relative to that rectangle during a drag, and the up event restores it with a 300 ms
 * slide. Every event still reaches the base class, so normal scrolling continues.
 */
package com.lanvevio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private Rect originalRect = new Rect();
	private View contentView;
	private boolean wasAtTop = false;
	private boolean wasAtBottom = false;
	private float downY;
	private boolean pulling = false;
	
	private boolean isAtTop() {
		return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
	}
	private boolean isAtBottom() {
		return contentView.getHeight() <= getHeight() + getScrollY();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean bool = false;
		if (contentView == null) {
			bool = super.dispatchTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Edge state is taken at touch down, so a drag pulls only toward the edge it
				// started from.
				wasAtTop = isAtTop();
				wasAtBottom = isAtBottom();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (pulling) {
					// The layout is reset right after the animation starts; the 300 ms translation
					// is what makes the return visible.
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
					translateAnimation.setDuration(300);
					contentView.startAnimation(translateAnimation);
					contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
					wasAtTop = wasAtBottom = pulling = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (wasAtTop || wasAtBottom) {
					float moveY = event.getY();
					int offset = (int) (moveY - downY);
					// Dragging down pulls from the top and dragging up pulls from the bottom. When
					// both flags hold, as when the content fits in the view, either direction
					// pulls.
					if ((wasAtTop && offset > 0) || (wasAtBottom && offset < 0) || wasAtBottom && wasAtTop) {
						// Halving adds resistance: a 100-pixel drag moves the content 50 pixels.
						offset= (int) (0.5f * offset);
						contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
						pulling = true;
					}
				} else {
					// While away from both edges, the start point follows the finger. Once an edge
					// is reached, the offset is counted from there rather than from the original
					// touch.
					downY = event.getY();
					wasAtTop = isAtTop();
					wasAtBottom = isAtBottom();
				}
					
			}
			bool = super.dispatchTouchEvent(event);
		}
		return bool;
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is pulled. With no children, contentView stays null and every touch
		// goes straight to the base class.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (contentView != null) {
			originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
		}
	}
}
