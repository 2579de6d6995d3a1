/*
 * Reports soft keyboard show and hide by comparing the window's visible frame with the root view
 * height on every global layout pass. Creating an observer registers the layout listener on the
 * activity's first content child at once. The listener set later is called only when the
 * shown/hidden state flips.
 */
package com.lanvevio.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 软键盘弹出 / 收起监听：根据内容区可见高度的变化判断
 */
public class KeyboardStateObserver {

    /**
     * The first child of android.R.id.content; the activity must have called setContentView before
     * the observer is created.
     */
    private final View mChildOfContent;
    /**
     * Starts false, so a layout pass with the keyboard already hidden fires no callback.
     */
    private boolean keyboardShowing;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // Each new observer adds its own global layout listener to the view tree, and nothing here
        // removes it.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * 可见高度比根视图少 1/4 以上视为键盘弹出；只在状态改变时回调
     */
    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int rootHeight = mChildOfContent.getRootView().getHeight();
        // Example: a root height of 2000 and a visible height of 1200 leave 800 hidden, which is
        // more than 2000/4 = 500, so the keyboard counts as shown.
        boolean showing = rootHeight - (r.bottom - r.top) > rootHeight / 4;
        if (showing == keyboardShowing) {
            return;
        }
        keyboardShowing = showing;
        if (listener != null) {
            if (showing) {
                listener.onKeyboardShow();
            } else {
                listener.onKeyboardHide();
            }
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
