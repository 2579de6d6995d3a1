/*
 * Turns AppBarLayout offset updates into three states. Offset 0 is EXPANDED, an offset whose size
 * reaches the total scroll range is COLLAPSED, and anything between is IDLE. onStateChanged fires
 * only when the state differs from the last one seen, while the one-argument onOffsetChanged fires
 * on every update.
 */
package com.lanvevio.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听：只在展开 / 折叠 / 中间状态切换时回调 onStateChanged
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so the first update is reported only if the bar is already fully expanded or
     * collapsed.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
        onOffsetChanged(appBarLayout);
    }

    /**
     * 状态改变时回调
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * 每次偏移变化都会回调
     */
    public abstract void onOffsetChanged(AppBarLayout appBarLayout);
}
