/*
 * Builds a full-screen popup around a reply text field that opens the soft keyboard as soon as it
 * is constructed and hides it again when dismissed. The constructor inflates the layout, gives the
 * field focus, sets up a touch handler so that lifting a finger above the ll_popu_view block
 * closes the window, and then calls showSoft. showSoft and hintKeyBoard each post a 10 ms delayed
 * task: one toggles the keyboard and the other hides it using the activity's window token. The
 * instance registers itself with EventBus while it is being constructed.
 */
package com.lanvevio.ui.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.eventbus.EventBus;

public class ReplyListPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Kept as an Activity and not a plain Context, because hintKeyBoard needs getWindow() to get
     * the decor view's window token.
     */
    private final Activity mContext;
    private final View view;
    private final EditText mEdReplyContent;
    private final TextView mTvReply;

    public ReplyListPopuwindow(Activity context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.popu_reply_list_layout, null);
        EventBus.getDefault().register(this);
        mEdReplyContent = view.findViewById(R.id.et_reply);
        mTvReply = view.findViewById(R.id.tv_reply);
        mEdReplyContent.setFocusable(true);
        mEdReplyContent.setFocusableInTouchMode(true);
        // The field gets focus before showSoft is scheduled, so the delayed toggle runs while this
        // field is the focused input.
        mEdReplyContent.requestFocus();
        // Popupwindow设置以下两条属性，点击PW以外的区域PW消失，同时监听OnTouch事件
        this.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // A non-null background goes with setOutsideTouchable; on older Android releases
        // PopupWindow only reacts to outside touches when a background is set.
        this.setBackgroundDrawable(new BitmapDrawable());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //获取布局顶部满屏坐标
                int topHeight = ReplyListPopuwindow.this.view.findViewById(R.id.ll_popu_view).getTop();
                int posyHeight = (int) motionEvent.getY();
                if (motionEvent.getAction() ==  MotionEvent.ACTION_UP){
                    // Example: with topHeight 600, a release at y 400 lies in the empty band above
                    // the block and dismisses, while a release at y 700 does not.
                    if(posyHeight<topHeight){
                        ReplyListPopuwindow.this.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including ACTION_DOWN
                // and ACTION_MOVE, so none of them pass through to what is underneath.
                return true;
            }
        });
        //设置视图
        this.setContentView(view);
        // ADJUST_RESIZE lets the popup window shrink when the keyboard opens, so the keyboard does
        // not cover its lower part.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        // This anonymous listener, not the class's own onDismiss, is the one called when the
        // window closes.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hintKeyBoard();
            }
        });
        showSoft();
    }

    /**
     * 显示虚拟键盘
     */
    private void showSoft() {
        // new Handler() binds to the looper of the constructing thread. The 10 ms post makes the
        // toggle run after the constructor returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEdReplyContent.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it opens the keyboard
                // only if the keyboard was hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 10);
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hintKeyBoard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //拿到InputMethodManager
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Flag 0 hides the keyboard whatever flags were used to show it. The token
                    // comes from the activity's decor view, not from the popup.
                    imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);//隐藏键盘
                }
            }
        }, 10);

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
