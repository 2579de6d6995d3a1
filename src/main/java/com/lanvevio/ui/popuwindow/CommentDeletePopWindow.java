/*
 * Shows a full-screen sheet with one caller-labelled action row and a cancel row. The caller's
 * text is shown in the title row, and the caller's listener receives that row's clicks, so the
 * caller decides what the action does. Cancel and taps above the panel only dismiss the window.
 */
package com.lanvevio.ui.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.eventbus.EventBus;

public class CommentDeletePopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final Context mContext;
    private final View view;
    private final TextView mDiscuss;
    private final TextView mTvTitle;

    public CommentDeletePopWindow(Context mContext, String name, View.OnClickListener click) {
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.user_speak_popu, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.tv_cancel);
        mTvTitle = view.findViewById(R.id.tv_title);
        mDiscuss.setOnClickListener(this);
        // The title row is the action itself, so it takes the caller's listener instead of this
        // class's onClick.
        mTvTitle.setOnClickListener(click);
        mTvTitle.setText(name);

        setOutsideTouchable(true);
        /* 设置弹出窗口可点 */
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setBackgroundDrawable(new BitmapDrawable());
        // An ACTION_UP on the root above the panel's top edge counts as a tap outside, since the
        // full-screen window leaves no real outside area. The root consumes every touch it
        // receives.
        view.setOnTouchListener((v, event) -> {
            int height = view.findViewById(R.id.ll_popu_view).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
        setContentView(view);
        /* 设置弹出窗体的宽和高*/
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        /* 设置弹出窗体显示时的动画 */
        setAnimationStyle(R.style.collect_anim);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        // Only the cancel row is routed here, and it just dismisses.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }

}
