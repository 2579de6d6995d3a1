/*
 * ViewPager whose swipe paging can be switched off. While it is off, both touch hooks return false
 * without asking the superclass, so the pager neither takes nor consumes touches.
 */
package com.lanvevio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的 ViewPager；禁止后仍可用 setCurrentItem 切页
 */
public class CustomViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops swipe paging; touches then go to the pages' own views.
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, ViewPager's own intercept logic does not run at all while
        // swiping is off.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unhandled here, so it passes back up to the parent.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
