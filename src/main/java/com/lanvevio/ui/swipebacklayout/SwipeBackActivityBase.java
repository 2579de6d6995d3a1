/*
 * Contract for an activity that exposes its swipe-back layout, can switch the gesture off, and can
 * slide itself shut.
 */
package com.lanvevio.ui.swipebacklayout;

/**
 * 支持侧滑返回的 Activity
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * 滑出页面并关闭
     */
    void scrollToFinishActivity();
}
