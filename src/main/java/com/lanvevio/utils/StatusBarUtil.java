/*
 * Sets the status bar background from a color resource and switches the status bar icons between
 * dark and light for the given activity's window.
 */
package com.lanvevio.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具：设置状态栏颜色和文字颜色
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @param colorId 颜色资源 id，如 R.color.white
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the bar background is drawn by
        // the window only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flags must change before
        // the color is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * @param dark true 为深色文字（浅色状态栏），false 为白色文字；需要 Android 6.0 及以上
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The flags are read, changed and written back, so other system UI flags already set on
        // the decor view are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
