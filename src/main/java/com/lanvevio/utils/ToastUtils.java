/*
 * Shows toasts from any thread by posting every toast operation to a main-looper Handler. A single
 * static Toast is kept so a new message replaces the previous one instead of queueing behind it.
 */
package com.lanvevio.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvevio.application.MyApplication;

/**
 * 提示工具：可在任意线程调用，提示在主线程显示
 */
public class ToastUtils {
    /**
     * All reads and writes of sToast happen in posted runnables on the main thread, so no locking
     * is needed.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showCenterToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void cancel() {
        // Posted rather than run at once, so it comes after any show already queued and also
        // cancels that toast.
        HANDLER.post(() -> {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        });
    }

    private static void show(final String msg, final int duration, final boolean center) {
        // A null message, or an application context that is not yet available, shows nothing.
        if (msg == null || MyApplication.getContext() == null) {
            return;
        }
        HANDLER.post(() -> {
            if (sToast != null) {
                // The previous toast is cancelled before the new one is made, so rapid calls show
                // only the latest message.
                sToast.cancel();
            }
            sToast = Toast.makeText(MyApplication.getContext(), msg, duration);
            if (center) {
                sToast.setGravity(Gravity.CENTER, 0, 0);
            }
            sToast.show();
        });
    }
}
