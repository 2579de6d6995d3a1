/*
 * Runs the first-use guide, whose pages live in a ScrollLayout, with a row of point images marking
 * the current page. selectTab, the page-change callback, tracks whether the last page is showing.
 * While it is, dispatchTouchEvent turns a leftward swipe into finishing the guide, as do the end
 * button and the four cancel buttons through their listeners. The "isAbout" extra decides whether
 * finishing starts registration or just closes.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvevio.R;
import com.lanvevio.view.PageChangeListener;
import com.lanvevio.view.ScrollLayout;

/**
 * 用户引导页面
 */
public class GuidesActivity extends BaseActivity implements PageChangeListener {
    /** 容器 */
    private ScrollLayout scrollLayout;
    /** 轮换点 */
    private ImageView[] pointViews;

    /** 手指按下位置 */
    private float touchDownX;
    /** 是否到达最后一页 */
    private boolean isLastPage;
    /** 是否外部启动，用作关于时的引导 */
    private boolean fromAbout;

    /**
     * One listener instance shared by all four cancel buttons.
     */
    View.OnClickListener cancelListener = new GuidesCancelListener(this);

    /** 完成 */
    private void hasTabsAtBottom() {
        if (!fromAbout) {
            this.finishActivitiesExcept(new Class[0]);

            Intent registerIntent = new Intent(this,
                    RegisterActivity.class);
            registerIntent.putExtra("canLogin", true);
            this.startActivity(registerIntent);
        }
        finish();
    }

    /**
     * Static entry so listeners in the package can finish the guide through the private method.
     */
    static void finishGuides(GuidesActivity activity) {
        activity.hasTabsAtBottom();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guides);
        fromAbout = getIntent().getBooleanExtra("isAbout", false);
        scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
        scrollLayout.setPageChangeListener(this);
        findViewById(R.id.btn_user_guides_end).setOnClickListener(
                new GuidesEndListener(this));
        findViewById(R.id.guides_cancel1).setOnClickListener(cancelListener);
        findViewById(R.id.guides_cancel2).setOnClickListener(cancelListener);
        findViewById(R.id.guides_cancel3).setOnClickListener(cancelListener);
        findViewById(R.id.guides_cancel4).setOnClickListener(cancelListener);
        LinearLayout pointLayout = (LinearLayout) findViewById(R.id.layPoint);
        pointViews = new ImageView[pointLayout.getChildCount()];
        for (int i = 0, pointLen = pointLayout.getChildCount(); i < pointLen; i++) {
            pointViews[i] = (ImageView) pointLayout.getChildAt(i);
            // Each point is tagged with its index in the row.
            pointViews[i].setTag(i);
        }
    }

    /**
     * 轮换事件，根据当前页面绘制轮换点显示状态
     */
    @Override
    public final void selectTab(int currentView) {
        // Updated on every page change, so the swipe-to-finish check is active only on the final
        // page.
        isLastPage = currentView == scrollLayout.getChildCount() - 1;
        for (int i = 0, len = pointViews.length; i < len; ++i) {
            if (currentView == i) {
                // The current page's point uses banner_point and all others use
                // banner_point_secected.
                pointViews[i].setImageResource(R.drawable.banner_point);
            } else {
                pointViews[i]
                        .setImageResource(R.drawable.banner_point_secected);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isLastPage)
            return super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The down position is recorded only while on the last page; earlier pages pass
            // touches straight through.
            touchDownX = ev.getX();
            break;

        case MotionEvent.ACTION_UP:
            final float x = ev.getX();
            // A rightward release leaves the swipe to the ScrollLayout.
            if (x > touchDownX)
                return super.dispatchTouchEvent(ev);

            final float xDistance = x - touchDownX;

            // For example, down at 200 and up at 150 gives -50, which finishes the guide. Smaller
            // moves are ignored. The event is still dispatched afterwards.
            if (xDistance < -10)
                hasTabsAtBottom();
            else
                return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back works only when opened from About. On first use the key is ignored, so the guide
        // must be ended with its own controls.
        if (fromAbout) {
            super.onBackPressed();
        }
    }
}
