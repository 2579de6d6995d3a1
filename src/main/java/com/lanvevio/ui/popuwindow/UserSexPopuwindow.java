/*
 * Builds a full-screen choice sheet with two option rows that fire the listener passed in. The
 * cancel row dismisses the sheet, and so does any release above the sheet's panel. The constructor
 * wires the clicks, the root touch handler and the window settings, so the popup is ready to show
 * once it returns.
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

/**
 * 选择性别：男（tv_man）、女（tv_wuman）两行交给调用方的监听处理，由调用方决定何时关闭；取消行
 * 直接关闭。
 */
public class UserSexPopuwindow extends PopupWindow implements View.OnClickListener {
    /**
     * Inflated root; the touch listener looks up ll_popu_view from it on every event.
     */
    private final View view;

    public UserSexPopuwindow(Context mContext, View.OnClickListener click) {
        view = LayoutInflater.from(mContext).inflate(R.layout.popu_user_sex, null);

        TextView mTvMan = view.findViewById(R.id.tv_man);
        TextView mTvWuman = view.findViewById(R.id.tv_wuman);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvMan.setOnClickListener(click);
        mTvWuman.setOnClickListener(click);
        mTvCancel.setOnClickListener(this);

        setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setBackgroundDrawable(new BitmapDrawable());
        // A release above the top of ll_popu_view dismisses the full-screen sheet. All touches on
        // the root view are consumed.
        view.setOnTouchListener((v, event) -> {
            // Read on each touch rather than once in the constructor, because the freshly inflated
            // view has not been laid out there yet. Example: with the panel top at 600, a release
            // at y 450 dismisses and a release at y 700 does not.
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
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full height lets the root receive touches above the panel, which the dismiss rule
        // depends on.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.collect_anim);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }
}
