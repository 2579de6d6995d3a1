/*
 * Popup window that loads a community's speak types, shows them in a three-column grid and lets
 * the user mark exactly one. The constructor registers with EventBus, wires the views, starts the
 * list request and sets the window to fill the screen. A type whose id matches the speakTypeId
 * passed in is preselected when the list arrives. Tapping a tab moves the selection to it and
 * enables submit. Confirming posts the selected item under the tag "release_speak_tab" and closes
 * the popup.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.community.PopuSpeakTabAdapter;
import com.lanvevio.entity.community.CommDetailTyepListBean;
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

/**
 * 发布动态 speakTabPop
 */

public class ReleaseDynamicSpeakTabPop extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final View view;
    private final RecyclerView recyclerView;
    private final Context mContext;
    private PopuSpeakTabAdapter popuSpeakTabAdapter;
    private final ImageView mDiscuss;
    private final long communityId;
    /**
     * The preselected type id, held as a string and compared with each loaded id turned into text.
     */
    private final String speakTypeId;
    /**
     * The currently selected type. It is set by the list load or by a tab tap, and it is what
     * submit posts.
     */
    private CommDetailTyepListBean.DataBean.ListBean itemBean;
    private final TextView mTvSubmit;

    public ReleaseDynamicSpeakTabPop(Context context,long communityId, String speakTypeId) {
        this.mContext = context;
        this.communityId = communityId;
        this.speakTypeId = speakTypeId;
        this.view = LayoutInflater.from(context).inflate(R.layout.popu_release_speak_tab, null);
        // Registers with EventBus while the popup is being constructed.
        EventBus.getDefault().register(this);
        mDiscuss = (ImageView) view.findViewById(R.id.iv_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mDiscuss.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        initAdapter();
        speakTypeList(communityId);
        //设置外部可点击
        this.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        // -- 设置view
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);
        // -- 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // -- 点击弹窗内容上方的空白处关闭pop
        this.view.setOnTouchListener(new View.OnTouchListener() {

            // The root view covers the whole window, so the area above ll_popu_view works as a
            // tap-to-close zone. Returning true consumes every touch that reaches the root.
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.ll_popu_view).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the touch's y with the top of the content panel. For example, with
                    // the panel starting at 600 px, a finger lifted at y 400 dismisses the popup
                    // and one lifted at 700 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // 设置弹出窗口的view
        this.setContentView(this.view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗口的height、width
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        this.setAnimationStyle(R.style.collect_anim);

        this.setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {
            }
        });
    }
    private void initAdapter() {
        popuSpeakTabAdapter = new PopuSpeakTabAdapter(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(popuSpeakTabAdapter);
        popuSpeakTabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item is stored before the switch, so a tap on any child view changes
                // itemBean, not only a tap on tv_tab_name.
                itemBean = popuSpeakTabAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_tab_name:
                        List<CommDetailTyepListBean.DataBean.ListBean> typeCheckList = new ArrayList<>();
                        typeCheckList.addAll(popuSpeakTabAdapter.getData());
                        for (int i = 0; i < typeCheckList.size(); i++) {
                            // Marks only the entries whose speakTypeId equals the tapped one,
                            // which keeps a single selection in the grid.
                            typeCheckList.get(i).setCheckFlag(itemBean.getSpeakTypeId() == typeCheckList.get(i).getSpeakTypeId() ? true : false);

                        }
                        popuSpeakTabAdapter.notifyDataSetChanged();
                        setSubmitBtn(true);
                        break;
                }
            }
        });
    }

    /**
     * Enables or disables the submit button and swaps its background to match.
     */
    private void setSubmitBtn(boolean flag) {
        if (flag) {//可以点击
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }


    @Override
    public void onDismiss() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel://取消
                dismiss();
                break;
            case R.id.tv_submit://确认
                // Posts whatever itemBean holds at that moment, then closes the popup.
                EventBus.getDefault().post(itemBean,"release_speak_tab");
                dismiss();
                break;
        }
    }
    //获取 speakTypeList
    public void speakTypeList(long communityId) {
        RetrofitService.getInstance().create(HttpService.class).speakTypeList(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommDetailTyepListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommDetailTyepListBean commDetailTyepListBean) {
                        if (commDetailTyepListBean.getCode() == 200) {
                            // A successful reply with no data or no list leaves the grid empty and
                            // shows no message.
                            if (commDetailTyepListBean.getData() == null || commDetailTyepListBean.getData().getList() == null) {
                                return;
                            }
                            List<CommDetailTyepListBean.DataBean.ListBean> typelist = new ArrayList<>();
                            typelist.addAll(commDetailTyepListBean.getData().getList());

                            for(int i = 0 ; i< typelist.size();i++){
                                // Turns the id into text before comparing. For example, id 12
                                // becomes "12" and matches when speakTypeId is "12"; that entry is
                                // checked and submit is enabled.
                                if((""+typelist.get(i).getSpeakTypeId()).equals(speakTypeId)){
                                    itemBean=typelist.get(i);
                                    typelist.get(i).setCheckFlag(true);
                                    setSubmitBtn(true);
                                }else{
                                    typelist.get(i).setCheckFlag(false);
                                }
                            }

                            // Replaces the adapter's data with the newly built list, which carries
                            // the check flags just set.
                            popuSpeakTabAdapter.setNewData(typelist);
                        } else {
                            ToastUtils.showCenterToast(commDetailTyepListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("加载失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
