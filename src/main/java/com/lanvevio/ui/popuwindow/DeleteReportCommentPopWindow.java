/*
 * Shows a full-screen sheet with cancel, delete and report choices for a comment. Cancel closes
 * it, and delete is handed to the caller's listener. Report closes this sheet and opens a
 * SpeakDeletePopWindow for the given user. Callers choose whether delete is offered through
 * isShowDelete.
 */
package com.lanvevio.ui.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.eventbus.EventBus;

/**
 * 删除、举报  弹窗
 */
public class DeleteReportCommentPopWindow extends PopupWindow {
    private final View view;
    private final Context mContext;

    private final TextView mDiscuss;
    private final TextView tvReport;
    private final TextView tvDelete;
    private final long mUserId ;
    /**
     * Created on the first report tap and reused afterwards, so later taps show the same instance.
     */
    private SpeakDeletePopWindow speakDeletePopWindow;



    public DeleteReportCommentPopWindow(Context context, long mUserId, View.OnClickListener itemsOnClick) {
        this.mContext = context;
        this.mUserId = mUserId;

        view = LayoutInflater.from(context).inflate(R.layout.popwindow_detete_comment, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.tv_cancel);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvReport = view.findViewById(R.id.tv_report);

        // The lambda parameter named view hides the field, which is why the report handler below
        // uses this.view.
        mDiscuss.setOnClickListener(view -> dismiss());
        tvDelete.setOnClickListener(itemsOnClick);
        tvReport.setOnClickListener(view->{
            // This sheet closes before the report popup opens, so the two are never shown
            // together.
            this.dismiss();
            if(speakDeletePopWindow==null){
                speakDeletePopWindow = new SpeakDeletePopWindow(mContext, "del", 0L, mUserId);
            }
            // The report popup is centred in the window, positioned through this sheet's root
            // view.
            speakDeletePopWindow.showAtLocation(this.view, Gravity.CENTER, 0, 0);
        });

        //设置外部可点击
        this.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        // 设置视图
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);

        this.setBackgroundDrawable(new BitmapDrawable());
        // Releasing above the panel's top edge dismisses; every touch on the root is consumed.
        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = DeleteReportCommentPopWindow.this.view.findViewById(R.id.ll_popu_view).getTop();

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

    }

    /**
     * Shows or hides the delete choice. The constructor leaves it as the layout sets it, so
     * callers use this after construction to change it.
     */
    public void isShowDelete(boolean isShow){
        tvDelete.setVisibility(isShow?View.VISIBLE: View.GONE);
    }




    
}
