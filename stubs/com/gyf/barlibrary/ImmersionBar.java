// Stand-in for ImmersionBar 2 (com.gyf.barlibrary): a small working replacement with only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Collects status bar settings for one activity window and applies them in init(): the bar colour
 * (Window.setStatusBarColor), dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR), drawing the content
 * behind a transparent bar, and sizing a placeholder view to the bar's height.
 */
public class ImmersionBar {

    private Activity mActivity;
    private Window mWindow;
    /** null keeps the window's current colour. */
    private Integer mStatusBarColor;
    private boolean mTransparent;
    private boolean mDarkFont;
    private View mStatusBarView;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("fragment is not attached to an activity");
        }
        return new ImmersionBar(fragment.getActivity());
    }

    /** Dark status bar icons need the light-status-bar flag (Android 6.0+). */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Transparent bar; the window content is laid out behind it. */
    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mTransparent = true;
        return this;
    }

    /** A view that takes the status bar's height and colour, keeping the content below the bar. */
    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public void init() {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mStatusBarColor != null) {
            mWindow.setStatusBarColor(mStatusBarColor);
        }
        View decor = mWindow.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isSupportStatusBarDarkFont()) {
            flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (mStatusBarView != null) {
            ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            params.height = getStatusBarHeight();
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.setBackgroundColor(mStatusBarColor != null ? mStatusBarColor : Color.TRANSPARENT);
        }
    }

    /** Drops the references to the activity, its window and views. */
    public void destroy() {
        mActivity = null;
        mWindow = null;
        mStatusBarView = null;
    }

    private int getStatusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }
}
