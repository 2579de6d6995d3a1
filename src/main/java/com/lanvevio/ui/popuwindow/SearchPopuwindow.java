/*
 * Builds a tall popup listing three sort options and highlights whichever one equals the content
 * string passed in. The three option views send their clicks to the listener the caller supplies,
 * so the caller decides what each option does. Touches that no option view consumes reach the
 * root's touch listener and dismiss the popup. Layout, measuring and window flags are all set in
 * the constructor, and the instance registers itself with EventBus there.
 */
package com.lanvevio.ui.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.eventbus.EventBus;

public class SearchPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final Context mContext;
    /**
     * The label of the currently active option. It is compared against the three literal labels to
     * choose which one to draw bold.
     */
    private final String tvContent;
    private final View view;
    private final TextView mTvRelease;
    private final TextView mTvBrowse;
    private final TextView mTvEva;

    public SearchPopuwindow(Context context, String content, View.OnClickListener listener) {
        mContext = context;
        tvContent = content;
        view = LayoutInflater.from(context).inflate(R.layout.popuwindow_search_home, null);
        EventBus.getDefault().register(this);
        mTvRelease = view.findViewById(R.id.tv_popu_release);
        mTvBrowse = view.findViewById(R.id.tv_popu_browse);
        mTvEva = view.findViewById(R.id.tv_popu_eva);
        mTvRelease.setOnClickListener(listener);
        mTvBrowse.setOnClickListener(listener);
        mTvEva.setOnClickListener(listener);
        LogUtils.e("=============text", tvContent);
        // The three branches have the same shape: the label equal to tvContent is drawn bold in
        // color_333333 and the other two plain in color_888888. Example: passing the second label
        // makes tv_popu_browse bold and dark. Content that matches none of the labels, including
        // null, skips every branch and leaves the layout's own text, because equals is called on
        // the literal.
        if ("最新发布".equals(tvContent)) {
            mTvRelease.setText(new SpanUtils()
                    .append("最新发布").setBold()
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333)).create());
            mTvBrowse.setText(new SpanUtils()
                    .append("浏览最多")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).create());
            mTvEva.setText(new SpanUtils()
                    .append("评论最多")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).create());
        } else if ("浏览最多".equals(tvContent)) {
            mTvRelease.setText(new SpanUtils()
                    .append("最新发布")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).create());
            mTvBrowse.setText(new SpanUtils()
                    .append("浏览最多").setBold()
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333)).create());
            mTvEva.setText(new SpanUtils()
                    .append("评论最多")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).create());
        } else if ("评论最多".equals(tvContent)) {
            mTvRelease.setText(new SpanUtils()
                    .append("最新发布")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).create());
            mTvBrowse.setText(new SpanUtils()
                    .append("浏览最多")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).create());
            mTvEva.setText(new SpanUtils()
                    .append("评论最多").setBold()
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333)).create());
        }
        // A fully transparent ColorDrawable gives the window a background without painting
        // anything. With setOutsideTouchable, this makes touches outside the window close it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // A ViewGroup's touch listener only gets events that none of its children handled, so taps
        // on the three clickable labels go to their click listener. Any other touch dismisses on
        // its first event, ACTION_DOWN included.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return true;
            }
        });
        // Both 0 arguments are MeasureSpecs in UNSPECIFIED mode, so the view measures at its
        // natural size. Its measured width and height are then available before the popup is
        // shown, for example to position it.
        view.measure(0, 0);
        this.setContentView(view);
        // This empty listener is the one registered, so dismissing the window runs no extra code.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismisses only when this object is the click listener of a view with id tv_cancel.
            case R.id.tv_cancel:
                dismiss();

                break;
        }
    }

}
