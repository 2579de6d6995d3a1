/*
 * Holds one static helper that makes an activity's window translucent, only on Android 11 (API 30)
 * and later; on older releases it does nothing.
 */
package com.lanvevio.ui.swipebacklayout;

import android.app.Activity;
import android.os.Build;

public class Utils {
    private Utils() {
    }

    /**
     * 把窗口转为半透明，滑动时能看到下层页面
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
