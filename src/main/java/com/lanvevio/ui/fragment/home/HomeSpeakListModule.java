/*
 * Runs the speak list on the home page. The constructor binds views from a given root, registers
 * with the event bus, and sets up the recycler view and adapter. setData tags each entry in a
 * reply with a status label based on its hot and sortNo values, then either replaces the list or
 * appends to it; an empty reply shows an empty view only when replacing. Tapping an entry records
 * its position, opens SpeakDetailActivity and marks the entry read. remove later deletes the entry
 * at that recorded position.
 */
package com.lanvevio.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.home.HomeSpeakListAdapter;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 说话列表
 */

public class HomeSpeakListModule {
    RecyclerView mRecyclerView;
    FrameLayout mLinerRootView;
    TextView mTvTipDataNum;
    private final Context mContext;
    private final Activity activity;
    private HomeSpeakListAdapter homeSpeakListAdapter;
    private final View mRootView;
    /**
     * Copy of the latest replace-mode reply. It is refreshed on each replace and left alone by
     * appends.
     */
    private final List<SpeakListBean.DataBean.SpeakBean> listBeans = new ArrayList<>();
    //当前需要刷新的条目位置
    private int itemPosition;
    //本次返回的数据是否需要提示
    private final boolean resDataToastFlag = false;

    /**
     * 构造方法
     *
     * @param mBaseContext 上下文
     */
    HomeSpeakListModule(Context mBaseContext, Activity activity, View rootView) {
        mContext = mBaseContext;
        mRootView = rootView;
        this.activity = activity;
        // Binding must come before initView, which uses mRecyclerView straight away.
        ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);
        initView();
    }


    /**
     * 初始化页面
     */
    private void initView() {
        // An IndexOutOfBoundsException thrown during layout is printed and swallowed, so it does
        // not propagate out of the layout pass.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        homeSpeakListAdapter = new HomeSpeakListAdapter();
        mRecyclerView.setAdapter(homeSpeakListAdapter);
        // Nested scrolling is turned off, so scrolling is left to an enclosing scroll container.
        mRecyclerView.setNestedScrollingEnabled(false);
        // 条目点击事件
        homeSpeakListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.ll_hot_course_root:
                    if (!AppUtils.noFastClick2()) {
                        return;
                    }
                    // Recorded so that remove() later deletes this entry.
                    itemPosition = position;
                    bundle.putLong("speakId", homeSpeakListAdapter.getData().get(position).getSpeakId());
                    bundle.putString("infoFlag", "homeList");
                    ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                    // Marks the local entry as read so its row redraws at once. Only this row is
                    // refreshed here, while the comment-count tap below refreshes the whole list.
                    homeSpeakListAdapter.getData().get(position).setReadStatus(1);
                    homeSpeakListAdapter.notifyItemChanged(position);
                    break;
                case R.id.tv_comment_num:
                    if (!AppUtils.noFastClick2()) {
                        return;
                    }
                    itemPosition = position;
                    bundle.putLong("speakId", homeSpeakListAdapter.getData().get(position).getSpeakId());
                    // The "comm" value for startPosition is the only extra that sets this tap
                    // apart from a plain row tap.
                    bundle.putString("startPosition", "comm");


                    bundle.putString("infoFlag", "homeList");
                    ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                    homeSpeakListAdapter.getData().get(position).setReadStatus(1);
                    homeSpeakListAdapter.notifyDataSetChanged();
                    break;
            }

        });
    }

    /**
     * Removes the entry at the last tapped position. Before any tap, itemPosition is still 0, so
     * the first entry would be removed.
     */
    public void remove() {
        homeSpeakListAdapter.remove(itemPosition);
    }

    /**
     * 空数据页面显示
     */
    private void initEmptyView() {
        // The empty view is inflated against the recycler's parent for its layout params, but not
        // attached to it (false), and is then handed to the adapter.
        View emptyView =
                activity
                        .getLayoutInflater()
                        .inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        homeSpeakListAdapter.setEmptyView(emptyView);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_icon);
        // The image URL is read from SPUtils under "emptyImage". R.mipmap.wuguanzhu2 is shown
        // while it loads and if loading fails.
        String url = SPUtils.getInstance().getString("emptyImage");
        Glide.with(mContext)
                .load(url)
                .apply(
                        new RequestOptions()
                                .dontAnimate()
                                .placeholder(R.mipmap.wuguanzhu2)
                                .error(R.mipmap.wuguanzhu2))
                .into(imageView);
    }

    /**
     * 说话列表
     *
     * @param speakListBean 说话列表类型实体
     * @param contentFalg   页面标识
     */
    public void setData(SpeakListBean speakListBean, String contentFalg) {
        // A missing data object, a missing list and an empty list all end here. The empty view is
        // installed only in replace mode, so an empty appended page leaves the list unchanged.
        if (speakListBean.getData() == null
                || speakListBean.getData().getList() == null
                || speakListBean.getData().getList().size() == 0) {
            if (AppUtils.isSpace(contentFalg)) {
                initEmptyView();
            }
            return;
        }


        List<SpeakListBean.DataBean.SpeakBean> speakBeans = speakListBean.getData().getList();
        for (SpeakListBean.DataBean.SpeakBean speakBean : speakBeans) {
            // The label order matters: hot 2 wins over a sortNo above 10000, which wins over hot
            // 1. For example, hot 1 with sortNo 20000 gets "置顶", not "精品". Any other entry gets an
            // empty label.
            if (speakBean.getHot() == 2) {
                speakBean.setStatus("热门");
            } else if (speakBean.getSortNo() > 10000) {
                speakBean.setStatus("置顶");
            } else if (speakBean.getHot() == 1) {
                speakBean.setStatus("精品");
            } else {
                speakBean.setStatus("");
            }

        }

        // When AppUtils.isSpace(contentFalg) is true, the reply replaces the adapter's list;
        // otherwise it is appended.
        if (AppUtils.isSpace(contentFalg)) {
            homeSpeakListAdapter.setNewData(speakBeans);
            if (listBeans.size() > 0) {
                for (int i = 0; i < speakListBean.getData().getList().size(); i++) {
                    for (int j = 0; j < listBeans.size(); j++) {
                        long s1 = speakListBean.getData().getList().get(i).getSpeakId();
                        long s2 = listBeans.get(j).getSpeakId();
                        int compare = s1 < s2 ? -1 : s1 == s2 ? 0 : 1;
                    }
                }
            }
            // listBeans is refreshed after the loop, so it holds this reply's entries for the next
            // replace.
            listBeans.clear();
            listBeans.addAll(speakListBean.getData().getList());
            // The tip text is hidden in both modes.
            mTvTipDataNum.setVisibility(View.GONE);
        } else {
            mTvTipDataNum.setVisibility(View.GONE);
            homeSpeakListAdapter.addData(speakListBean.getData().getList());
        }


    }


}
