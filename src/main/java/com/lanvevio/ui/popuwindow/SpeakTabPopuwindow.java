/*
 * Shows a full-screen popup with the topics of the post's community in a three-column grid, used
 * to move the post into another topic. The constructor builds the views, disables submit, creates
 * the adapter and then requests the list. The answer checks the post's current topic and stores it
 * as itemBean; tapping a chip replaces itemBean and enables submit. Submit sends the post id with
 * itemBean's topic id; on success it posts an event and closes, and on failure it shows a toast
 * and stays open.
 */
package com.lanvevio.ui.popuwindow;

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
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommDetailTyepListBean;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 帖子分区（管理员）：列出本社区的话题，预选帖子当前所在的话题；提交后把帖子移到选中的话题，
 * 成功时以 "speak_top_success" 标签发出 "tab"。
 */
public class SpeakTabPopuwindow extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    private final View view;
    private final RecyclerView recyclerView;
    private final TextView mTvSubmit;
    /**
     * The post being moved: it supplies the community id for the list, the post id for submit and
     * its current topic for the preselection.
     */
    private final CommentInfoBean.DataBean dataBean;
    /**
     * Set in initAdapter before the list request starts, so the answer always finds the adapter
     * ready.
     */
    private PopuSpeakTabAdapter popuSpeakTabAdapter;
    /**
     * The checked topic that submit sends. It is null until the list arrives or a chip is tapped.
     */
    private CommDetailTyepListBean.DataBean.ListBean itemBean;

    public SpeakTabPopuwindow(Context mContext, CommentInfoBean.DataBean dataBean) {
        this.mContext = mContext;
        this.dataBean = dataBean;
        // Inflated without a parent; the popup sizes the view to the whole window further down.
        view = LayoutInflater.from(mContext).inflate(R.layout.popu_release_speak_tab, null);

        ImageView mDiscuss = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mDiscuss.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        // Nothing can be submitted before a topic is checked.
        setSubmitBtn(false);

        // The adapter must exist before the list request, whose answer fills it.
        initAdapter();
        speakTypeList(dataBean.getCommunityId());

        setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Set together with outside-touchable because, on older platform versions, PopupWindow
        // relies on a background to close on outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        // A release above the top of ll_popu_view dismisses the popup. All touches on the root
        // view are consumed.
        view.setOnTouchListener((v, event) -> {
            // Read on every touch, so the boundary follows the current layout. For example, with
            // the panel's top at 600 px, a release at y 420 dismisses the popup and a release at y
            // 700 does not.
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
        // Full height and width make the root view cover the window, so the dismiss zone is the
        // whole area above the panel.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the popup, not the page behind it, receives key events such as back.
        setFocusable(true);
        setAnimationStyle(R.style.collect_anim);
    }

    private void initAdapter() {
        popuSpeakTabAdapter = new PopuSpeakTabAdapter(mContext);
        // Topics are laid out three per row, as in the release picker.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(popuSpeakTabAdapter);
        popuSpeakTabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the name chip reacts; taps on other child views of a row are ignored.
                if (view.getId() == R.id.tv_tab_name) {
                    // Single choice: only the tapped topic stays checked.
                    itemBean = popuSpeakTabAdapter.getData().get(position);
                    for (CommDetailTyepListBean.DataBean.ListBean bean : popuSpeakTabAdapter.getData()) {
                        // Rows are matched by speakTypeId, not by object. For example, tapping
                        // topic 7 in a list of 3, 7 and 9 leaves only the middle row checked.
                        bean.setCheckFlag(bean.getSpeakTypeId() == itemBean.getSpeakTypeId());
                    }
                    // Every row is redrawn, because the previously checked chip may be anywhere in
                    // the list.
                    popuSpeakTabAdapter.notifyDataSetChanged();
                    setSubmitBtn(true);
                }
            }
        });
    }

    /**
     * Enabled state and background change together, so the button looks the way it behaves.
     */
    private void setSubmitBtn(boolean flag) {
        if (flag) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the submit button are registered with this listener.
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            // Submit is disabled while itemBean is null; this check also covers a tap that still
            // gets through.
            if (itemBean != null) {
                subarea();
            }
        }
    }

    /**
     * 帖子分区：把帖子移到选中的话题
     */
    private void subarea() {
        // The checked topic may still be the post's current one, since the preselection alone
        // enables submit; that topic id is then sent again.
        RetrofitService.getInstance().create(HttpService.class)
                .subarea(dataBean.getSpeakId(), itemBean.getSpeakTypeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 closes the popup and tells the detail page to reload.
                        // Otherwise the server message is shown and the popup stays open.
                        if (respond.getCode() == 200) {
                            ToastUtils.showCenterToast("分区修改成功");
                            EventBus.getDefault().post("tab", "speak_top_success");
                            dismiss();
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The popup stays open with its choice kept, so submit can be pressed
                        // again once the network is back.
                        ToastUtils.showCenterToast("分区修改失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 本社区的话题列表，帖子当前的话题预先选中
     */
    private void speakTypeList(long communityId) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakTypeList(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommDetailTyepListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommDetailTyepListBean bean) {
                        if (bean.getCode() == 200) {
                            // A 200 answer without data or list leaves the grid empty and submit
                            // disabled, and shows no message.
                            if (bean.getData() == null || bean.getData().getList() == null) {
                                return;
                            }
                            List<CommDetailTyepListBean.DataBean.ListBean> list = bean.getData().getList();
                            for (CommDetailTyepListBean.DataBean.ListBean listBean : list) {
                                // For example, if the post is in topic 5 and the list holds 2, 5
                                // and 8, only the 5 row is checked, becomes itemBean and enables
                                // submit; if no row matches, nothing is checked until a tap.
                                boolean current = listBean.getSpeakTypeId() == dataBean.getSpeakTypeId();
                                listBean.setCheckFlag(current);
                                if (current) {
                                    itemBean = listBean;
                                    setSubmitBtn(true);
                                }
                            }
                            // The flags are set before the list is handed over, so the first draw
                            // already shows the preselection.
                            popuSpeakTabAdapter.setNewData(list);
                        } else {
                            // On an error code the grid stays empty and submit stays disabled.
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No retry is made here; the grid stays empty until the popup is opened
                        // again.
                        ToastUtils.showCenterToast("话题列表加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
