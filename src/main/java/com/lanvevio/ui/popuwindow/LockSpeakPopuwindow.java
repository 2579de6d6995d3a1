/*
 * Lets a user pick a lock option for a community member and submit it to the server. The
 * constructor inflates the layout, sets up the option list in initAdapter, then calls lockType to
 * fetch the options. Tapping a row makes it the only checked option, stores it in itemBean and
 * enables the submit button. Submit sends userCommunityLock with the selected value and isNever
 * flag, plus the userId and communityId given to the constructor. On a 200 code it dismisses the
 * popup and posts "lock" on EventBus with the tag "speak_top_success"; failures show centered
 * toasts.
 */
package com.lanvevio.ui.popuwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.community.PopuLockSpeakAdapter;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.LockTypeBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LockSpeakPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private final Context mContext;
    private final View view;
    private final ImageView mDiscuss;
    private final RecyclerView recyclerView;

    private final TextView mTvSubmit;
    private PopuLockSpeakAdapter popuLockSpeakAdapter;
    /**
     * Holds the most recently tapped row. It is null until the first row child click and is read
     * by submit().
     */
    private LockTypeBean.DataBean  itemBean;

    private final long userId;
    private final long communityId;
    /**
     * userId and communityId are passed unchanged to the lock request; userType only goes to the
     * adapter.
     */
    private final int userType;


    public LockSpeakPopuwindow(Context mContext, long userId, long communityId,int userType) {
        this.mContext = mContext;
        this.userId = userId;
        this.communityId = communityId;
        this.userType = userType;
        this.view = LayoutInflater.from(mContext).inflate(R.layout.popu_lock_speak, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);

        mDiscuss.setOnClickListener(this);
        // The cancel icon and the submit text both route to onClick, which tells them apart by
        // view id.
        mTvSubmit.setOnClickListener(this);

        initAdapter();
        // Must run after initAdapter(), because the response handler writes into
        // popuLockSpeakAdapter.
        lockType();

        this.setOutsideTouchable(true);
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The window is full screen, so touches above the panel's top edge land on this
                // root view. Releasing there dismisses the popup; for example, a release at y=200
                // does so when the panel starts at y=500.
                int height = view.findViewById(R.id.ll_popu_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch delivered to the root view is consumed, whether or not it dismisses.
                return true;
            }
        });

        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }


    @SuppressLint("ClickableViewAccessibility")
    private void initAdapter() {
        popuLockSpeakAdapter = new PopuLockSpeakAdapter(mContext,userType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(popuLockSpeakAdapter);

        popuLockSpeakAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // itemBean is updated before the id check, so any child click records its row.
                // Check flags and the submit button change only for ll_check and rl_root_view.
                itemBean = popuLockSpeakAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.ll_check || id == R.id.rl_root_view) {


                    // The copy holds the same bean objects as the adapter, so setting flags here
                    // updates the adapter's rows directly.
                    List<LockTypeBean.DataBean> list = new ArrayList<>();
                    list.addAll(popuLockSpeakAdapter.getData());
                    for (int i = 0; i < list.size(); i++) {

                        // A row is checked exactly when its value equals the tapped row's value.
                        // With values 1, 2, 3 and a tap on the row with 2, the flags become false,
                        // true, false.
                        list.get(i).setCheckFlag(itemBean.getValue() == list.get(i).getValue());
                    }


                    // A full refresh redraws every row, since the previously checked row may be
                    // anywhere in the list.
                    popuLockSpeakAdapter.notifyDataSetChanged();

                    // Once a row is chosen the button stays enabled, because nothing in this class
                    // disables it again.
                    setSubmitBtn(true);
                }
            }
        });
    }
    /**
     * Switches the enabled state and swaps between the active and cancel-style backgrounds, so the
     * button's look matches whether it can be pressed.
     */
    private void setSubmitBtn(boolean flag) {

        if (flag ) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }


    /**
     * Empty; the listener installed in the constructor is also a no-op, so dismissal runs no extra
     * work.
     */
    @Override
    public void onDismiss() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();

        } else if (id == R.id.tv_submit) {
            submit();

        }
    }

    private void submit() {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the dismiss, EventBus and toast calls in the callbacks happen on the UI thread.
        RetrofitService.getInstance().create(HttpService.class)
                .userCommunityLock(userId,itemBean.getValue(),itemBean.getIsNever(),communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 counts as success. Any other code shows the server's msg
                        // and leaves the popup open so the user can try again.
                        if (respond.getCode()==200){
                            dismiss();
                            EventBus.getDefault().post("lock", "speak_top_success");
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can return null, so the toast falls back to
                        // toString().
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Fetches the selectable lock options. The method is public, so it can be called again to
     * reload the list.
     */
    public void lockType(){
        RetrofitService.getInstance().create(HttpService.class)
                .lockType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LockTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LockTypeBean lockTypeBean) {
                        if (lockTypeBean.getCode()==200){
                            // A success response with null data leaves the list as it was.
                            if(lockTypeBean.getData()!=null){
                                popuLockSpeakAdapter.setNewData(lockTypeBean.getData());
                            }
                        }else {
                            ToastUtils.showCenterToast(lockTypeBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
