/*
 * Lets the user pin a post to one of four top slots of its community. Construction builds the list
 * adapter and immediately requests the community's current pinned posts. The response, handled on
 * the main thread, is reshaped into exactly four slots ordered by sort 1 to 4, with placeholders
 * for empty slots. Tapping a row selects at most one slot and enables the submit button.
 * Submitting sends that slot's sort with the post's ids, announces success on the event bus and
 * closes the window.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.community.PopuwondiwSpeakTopAdapter;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentTopListBean;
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

public class CommTopSpeakPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private final Context mContext;
    private final View view;
    private final ImageView mDiscuss;
    private final TextView mTvSubmit;
    private final RecyclerView recyclerView;
    private final CommentInfoBean.DataBean dataBean;
    /**
     * Holds the last row tapped. setSubmitBtn and speakTop both read it, and it is only assigned
     * in the row click handler.
     */
    private CommentTopListBean.DataBean.ListBean itemBean;
    /**
     * Slot holders keyed by sort 1 to 4. Because they are fields, a slot that is already filled is
     * kept by the null checks in speakTopList instead of being replaced with a placeholder.
     */
    private CommentTopListBean.DataBean.ListBean itemOne;
    private CommentTopListBean.DataBean.ListBean itemTwo;
    private CommentTopListBean.DataBean.ListBean itemThree;
    private CommentTopListBean.DataBean.ListBean itemFour;
    private PopuwondiwSpeakTopAdapter popuwondiwSpeakTopAdapter;
    private boolean checkFlag;

    public CommTopSpeakPopWindow(Context mContext, CommentInfoBean.DataBean dataBean) {
        this.mContext = mContext;
        this.dataBean = dataBean;
        view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_speak_top, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mDiscuss.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

        // The adapter must exist before the request starts, because the response callback calls
        // setNewData on it.
        initAdapter();
        speakTopList(this.dataBean.getCommunityId());


        setOutsideTouchable(true);
        /* 设置弹出窗口可点 */
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Acts as a tap outside: the window is full screen, so an ACTION_UP on the root above the
        // panel's top edge closes it, and all root touches are consumed.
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
        // At full-screen size PopupWindow's own outside-touch handling never triggers, which is
        // why the touch listener above handles dismissal.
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

    private void initAdapter() {
        popuwondiwSpeakTopAdapter = new PopuwondiwSpeakTopAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(popuwondiwSpeakTopAdapter);

        // Both the check control and the whole row toggle selection, so either tap behaves the
        // same.
        popuwondiwSpeakTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemBean = popuwondiwSpeakTopAdapter.getData().get(position);
                switch (view.getId()) {

                    case R.id.ll_check:
                    case R.id.rl_root_view:
                        // Flip the tapped row, then rewrite every row so that only rows with the
                        // tapped sort can stay checked, and only if the tap left it checked.
                        // Example: with slot 2 checked, tapping slot 3 sets slot 3 true and the
                        // loop clears slot 2. Tapping slot 3 again sets it false and the loop
                        // clears every row.
                        itemBean.setCheckFlag(!itemBean.isCheckFlag());
                        for (int i = 0; i < popuwondiwSpeakTopAdapter.getData().size(); i++) {
                            popuwondiwSpeakTopAdapter.getData().get(i).setCheckFlag(itemBean.getSort() == popuwondiwSpeakTopAdapter.getData().get(i).getSort() && itemBean.isCheckFlag());
                        }
                        // Redraw all rows, because the loop may have changed flags on rows other
                        // than the tapped one.
                        popuwondiwSpeakTopAdapter.notifyDataSetChanged();
                        setSubmitBtn();
                        break;
                }
            }
        });
    }

    /**
     * Since the loop leaves only the tapped row able to be checked, its flag alone decides whether
     * any slot is selected. The background swaps between the active and cancel styles to match.
     */
    private void setSubmitBtn() {
        if (itemBean.isCheckFlag()) {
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

    /**
     * Cancel closes the window and submit sends the pin request; no other views are routed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_cancel:
                dismiss();
                break;
            // Submit is expected only after a slot is chosen, because speakTop dereferences
            // itemBean.
            case R.id.tv_submit:
                speakTop();
                break;
        }
    }

    private void speakTop() {
        // Sends the community id, the post id, the constant 1 and the chosen slot's sort. The
        // request runs on the io scheduler and the callbacks on the main thread, so they may touch
        // views.
        RetrofitService.getInstance().create(HttpService.class).speakTop(dataBean.getCommunityId(), dataBean.getSpeakId(), 1, itemBean.getSort()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond data) {
                        // On code 200, show a success toast, broadcast the tagged event so other
                        // screens can refresh, and close. Any other code shows the server's
                        // message and leaves the window open for another try.
                        if (data.getCode() == 200) {
                            ToastUtils.showCenterToast("动态已置顶");
                            EventBus.getDefault().post("top", "speak_top_success");
                            dismiss();
                        } else {
                            ToastUtils.showCenterToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows a retry toast; the selection stays
                        // as it is.
                        ToastUtils.showCenterToast("置顶失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the pinned posts for the given community and turns every outcome except a non-200 code
     * into four slot rows.
     */
    private void speakTopList(long communityId) {
        RetrofitService.getInstance().create(HttpService.class).speakTopList(communityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.Observer<CommentTopListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentTopListBean data) {
                        if (data.getCode() == 200) {
                            if (data.getData() != null && data.getData().getList() != null) {
                                List<CommentTopListBean.DataBean.ListBean> list = new ArrayList<>();
                                list.addAll(data.getData().getList());
                                // Assign each returned item to its slot by sort. Sorts outside 1
                                // to 4 are dropped, and with duplicate sorts the later item wins.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getSort() == 1) {
                                        itemOne = list.get(i);
                                    } else if (list.get(i).getSort() == 2) {
                                        itemTwo = list.get(i);
                                    } else if (list.get(i).getSort() == 3) {
                                        itemThree = list.get(i);
                                    } else if (list.get(i).getSort() == 4) {
                                        itemFour = list.get(i);
                                    }
                                }
                                // Fill any empty slot with a placeholder carrying its label and
                                // sort, so the adapter always gets four rows. Example: if only
                                // sort 3 comes back, slots 1, 2 and 4 become placeholders.
                                if (itemOne == null) {
                                    itemOne = new CommentTopListBean.DataBean.ListBean();
                                    itemOne.setContent("置顶一号位");
                                    itemOne.setSort(1);
                                }
                                if (itemTwo == null) {
                                    itemTwo = new CommentTopListBean.DataBean.ListBean();
                                    itemTwo.setContent("置顶二号位");
                                    itemTwo.setSort(2);
                                }
                                if (itemThree == null) {
                                    itemThree = new CommentTopListBean.DataBean.ListBean();
                                    itemThree.setContent("置顶三号位");
                                    itemThree.setSort(3);
                                }
                                if (itemFour == null) {
                                    itemFour = new CommentTopListBean.DataBean.ListBean();
                                    itemFour.setContent("置顶四号位");
                                    itemFour.setSort(4);
                                }
                                // The fixed order 1 to 4 keeps each row's position aligned with
                                // its slot sort.
                                List<CommentTopListBean.DataBean.ListBean> itemList = new ArrayList<>();
                                itemList.add(itemOne);
                                itemList.add(itemTwo);
                                itemList.add(itemThree);
                                itemList.add(itemFour);

                                popuwondiwSpeakTopAdapter.setNewData(itemList);

                            } else {
                                // A 200 response with no data or no list still yields four rows,
                                // made of placeholders unless the fields are already set from an
                                // earlier call.
                                if (itemOne == null) {
                                    itemOne = new CommentTopListBean.DataBean.ListBean();
                                    itemOne.setContent("置顶一号位");
                                    itemOne.setSort(1);
                                }
                                if (itemTwo == null) {
                                    itemTwo = new CommentTopListBean.DataBean.ListBean();
                                    itemTwo.setContent("置顶二号位");
                                    itemTwo.setSort(2);
                                }
                                if (itemThree == null) {
                                    itemThree = new CommentTopListBean.DataBean.ListBean();
                                    itemThree.setContent("置顶三号位");
                                    itemThree.setSort(3);
                                }
                                if (itemFour == null) {
                                    itemFour = new CommentTopListBean.DataBean.ListBean();
                                    itemFour.setContent("置顶四号位");
                                    itemFour.setSort(4);
                                }
                                List<CommentTopListBean.DataBean.ListBean> itemList = new ArrayList<>();
                                itemList.add(itemOne);
                                itemList.add(itemTwo);
                                itemList.add(itemThree);
                                itemList.add(itemFour);

                                popuwondiwSpeakTopAdapter.setNewData(itemList);
                            }
                        } else {
                            // A non-200 code only shows the message; the adapter is not given new
                            // data.
                            ToastUtils.showCenterToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still produces the four placeholder slots.
                        String[] labels = {"置顶一号位", "置顶二号位", "置顶三号位", "置顶四号位"};
                        // Unlike the success path, this builds fresh slots and ignores the itemOne
                        // to itemFour fields.
                        List<CommentTopListBean.DataBean.ListBean> itemList = new ArrayList<>();
                        for (int i = 0; i < labels.length; i++) {
                            CommentTopListBean.DataBean.ListBean slot = new CommentTopListBean.DataBean.ListBean();
                            slot.setContent(labels[i]);
                            // Index 0 to 3 becomes sort 1 to 4, matching the numbering that
                            // speakTop sends.
                            slot.setSort(i + 1);
                            itemList.add(slot);
                        }
                        popuwondiwSpeakTopAdapter.setNewData(itemList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
