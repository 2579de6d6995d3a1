/*
 * Shows a full-screen action sheet for one community post. It offers rows to pin or unpin the
 * post, a points row, delete, and banning its author, plus a cancel row. The constructor wires
 * cancel to this class's own onClick, which just dismisses. It hands every other row to the
 * caller's listener, so the caller decides what each action does by view id. Row visibility is
 * fixed at construction from the stored user id and the userType argument, and setView fills the
 * labels from the post data.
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

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.eventbus.EventBus;

public class CommItemDetailPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final Context mContext;
    private final View view;
    private final TextView mDiscuss;
    private final TextView mTvTop;
    private final TextView mTvPoints;
    private final TextView mTvDelete;
    private final TextView mTvBan;
    private final View mViewBan;
    private final View viewPoints;
    private final int userType;
    private final CommentInfoBean.DataBean dataBean;

    /**
     * dataBean is read immediately for the author id, pin status and nickname, so it must not be
     * null.
     */
    public CommItemDetailPopWindow(Context mContext, CommentInfoBean.DataBean dataBean, int userType, View.OnClickListener click) {
        this.mContext = mContext;
        this.dataBean = dataBean;
        this.userType = userType;
        view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_comm_item_detail_layout, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.tv_cancel);
        mTvTop = view.findViewById(R.id.tv_top);
        mTvPoints = view.findViewById(R.id.tv_points);
        mTvDelete = view.findViewById(R.id.tv_delete);
        mTvBan = view.findViewById(R.id.tv_ban);
        mViewBan = view.findViewById(R.id.view_ban);
        viewPoints = view.findViewById(R.id.view_points);
        mDiscuss.setOnClickListener(this);
        mTvTop.setOnClickListener(click);
        mTvPoints.setOnClickListener(click);
        mTvDelete.setOnClickListener(click);
        mTvBan.setOnClickListener(click);

        // Concatenation turns the numeric author id into text for the comparison. For example, a
        // stored value of "42" and a getUserId() of 42 match, so the ban row and its divider are
        // hidden and users cannot ban themselves.
        if (SPUtils.getInstance().getString("userId").equals("" + this.dataBean.getUserId())) {
            mTvBan.setVisibility(View.GONE);
            mViewBan.setVisibility(View.GONE);
        } else {
            mTvBan.setVisibility(View.VISIBLE);
            mViewBan.setVisibility(View.VISIBLE);
        }

        // Only userType 3 hides the points row and its divider; every other value shows them.
        if (3 == this.userType) {
            mTvPoints.setVisibility(View.GONE);
            viewPoints.setVisibility(View.GONE);
        } else {
            mTvPoints.setVisibility(View.VISIBLE);
            viewPoints.setVisibility(View.VISIBLE);
        }

        setView();
        setOutsideTouchable(true);
        /* 设置弹出窗口可点 */
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Because the window fills the screen, taps on the area above the panel land on this root
        // view. Releasing there dismisses, and returning true consumes every event the root
        // receives.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.ll_popu_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }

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

    private void setView() {
        // A topStatus of 1 makes the row offer to unpin; any other value offers to pin.
        if (dataBean.getTopStatus() == 1) {
            mTvTop.setText("取消该动态置顶");
        } else {
            mTvTop.setText("动态置顶");
        }
        mTvBan.setText("封禁动态发布人“" + dataBean.getNickname() + "”");
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }
}
