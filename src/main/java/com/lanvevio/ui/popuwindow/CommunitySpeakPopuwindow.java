/*
 * Builds a full-screen action sheet for a posted item. It has a cancel button plus top, points,
 * delete and ban actions, and the clicks on those four actions go to the caller's listener. The
 * constructor stores the author's id, name and type and decides whether the ban action appears. It
 * hides the points and top actions and one separator, whatever the input, and puts the author's
 * name into the ban label. The sheet closes through cancel or a tap above the content panel.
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
import com.lanvevio.eventbus.EventBus;

/**
 * 评论
 */
public class CommunitySpeakPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final View view;
    private final Context mContext;

    private final TextView mTvBan ;
    private final TextView mDiscuss;
    private final TextView mTvTop;
    private final TextView mTvPoints;
    private final TextView mTvDelete;
    private final View mViewDel ;
    private final View mViewCommunity ;
    private final View mViewBan ;
    private final View viewPoints ;

    /**
     * Author of the item. The id and type decide whether banning is offered, and the name appears
     * in the ban label.
     */
    private final long userId ;
    private final String name ;
    private final int userType ;


    
    public CommunitySpeakPopuwindow(Context context,long userId,String name,int userType, View.OnClickListener itemsOnClick) {
        this.mContext = context;
        this.userId = userId ;
        this.name = name ;
        this.userType = userType ;


        view = LayoutInflater.from(context).inflate(R.layout.popuwindow_comm_item_detail_layout, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.tv_cancel);
        mTvTop = view.findViewById(R.id.tv_top);
        mTvPoints = view.findViewById(R.id.tv_points);
        mTvDelete = view.findViewById(R.id.tv_delete);
        mTvBan = view.findViewById(R.id.tv_ban);
        mViewBan = view.findViewById(R.id.view_ban);
        viewPoints = view.findViewById(R.id.view_points);
        mViewDel = view.findViewById(R.id.view_del);
        mViewCommunity = view.findViewById(R.id.view_del_community);


        mDiscuss.setOnClickListener(this);

        // Action clicks go straight to the caller, which tells them apart by view id; the sheet
        // does not dismiss itself for them.
        mTvTop.setOnClickListener(itemsOnClick);
        mTvPoints.setOnClickListener(itemsOnClick);
        mTvDelete.setOnClickListener(itemsOnClick);
        mTvBan.setOnClickListener(itemsOnClick);

        // The ban option is hidden for the signed-in user's own item or for userType 2. For
        // example, with a stored "userId" of "42", a userId of 42 becomes "42" and matches, so ban
        // is hidden.
        if (SPUtils.getInstance().getString("userId").equals(userId +"") || 2 == userType){
            mTvBan.setVisibility(View.GONE);
            mViewBan.setVisibility(View.GONE);
        }else {
            mTvBan.setVisibility(View.VISIBLE);
            mViewBan.setVisibility(View.VISIBLE);
        }


        // These are hidden whatever the constructor arguments, so only cancel, delete and possibly
        // ban remain visible.
        mTvPoints.setVisibility(View.GONE);
        viewPoints.setVisibility(View.GONE);
        mTvTop.setVisibility(View.GONE);
        mViewDel.setVisibility(View.GONE);
        mViewCommunity.setVisibility(View.VISIBLE);



        // Must run after mTvBan is found, because it writes the author's name into it.
        setView();


        //设置外部可点击
        this.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        // 设置视图
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);

        this.setBackgroundDrawable(new BitmapDrawable());
        // Releasing above the panel's top edge dismisses; returning true consumes all touches on
        // the backdrop.
        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = CommunitySpeakPopuwindow.this.view.findViewById(R.id.ll_popu_view).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的高和宽
        this.setHeight(-1);
        this.setWidth(-1);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    private void setView(){
        mTvBan.setText("封禁动态发布人“"+ name +"”");
    }

    @Override
    public void onDismiss() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
