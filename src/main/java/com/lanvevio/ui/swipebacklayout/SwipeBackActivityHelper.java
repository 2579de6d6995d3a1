/*
 * Builds a SwipeBackLayout for an activity in two steps. onActivityCreate makes the window
 * background transparent and creates the layout. onPostCreate then moves the activity's content
 * into it, so onActivityCreate must run first.
 */
package com.lanvevio.ui.swipebacklayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * 为 Activity 创建侧滑返回布局，并在 onPostCreate 时把页面内容放进去
 */
public class SwipeBackActivityHelper {
    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // With a transparent window background, the window paints nothing of its own behind the
        // content while the content is moved aside.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Returns null until onActivityCreate has created the layout.
        return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
