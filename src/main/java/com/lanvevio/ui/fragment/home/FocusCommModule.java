/*
 * Drives a home-screen card that lists followed communities in a two-column grid. The constructor
 * binds the views and wires the listeners once. setData is then called with each fetched result,
 * either replacing the grid contents or hiding the whole card when nothing comes back. Tapping an
 * item or its icon opens that community's detail screen, and the header text opens the full
 * community list.
 */
package com.lanvevio.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.home.CommFocusAdapter;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.my.CommunityListActivity;
import com.lanvevio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusCommModule {

    private final Context mContext;
    private final View mRootView;
    /**
     * Backing list handed to the adapter; setData clears and refills it rather than creating a new
     * one.
     */
    private final List<CommFunAttUserBean.ListBean> dataBeanList = new ArrayList<>();

    RecyclerView mRecyclerView;
    LinearLayout mLinerRootView;
    TextView mTvCommunity;

    //======================适配器======================
    private CommFocusAdapter commFocusAdapter;


    public FocusCommModule(Context mContext, View rootView) {
        this.mContext = mContext;
        this.mRootView = rootView;
        // Binding must come before initView, because initView dereferences mRecyclerView and
        // mTvCommunity, which ButterKnife fills here.
        ButterKnife.bind(this, rootView);
        initView(rootView);
    }

    private void initView(View rootView) {
        mTvCommunity.setOnClickListener(v -> {
            // The list screen opens only when AppUtils.noFastClick2() returns true; otherwise the
            // tap is dropped.
            if (AppUtils.noFastClick2()){
                ActivityUtils.startActivity(CommunityListActivity.class);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        mRecyclerView.setLayoutManager(manager);
        commFocusAdapter = new CommFocusAdapter(mContext);
        mRecyclerView.setAdapter(commFocusAdapter);
        commFocusAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.iv_comm_icon:
                case R.id.rl_root_view:
                    if (AppUtils.noFastClick()) {
                        // The position indexes the adapter's current data, so it picks the
                        // community shown in that cell; the detail screen must read the id under
                        // this exact key.
                        bundle.putLong("communtiyId",
                                commFocusAdapter.getData().get(position).getCommunityId());
                        ActivityUtils.startActivity(bundle,CommunityDetailActivity.class);
                    }
                    break;
            }
        });
    }

    public void setData(CommFunAttUserBean bean){
        // A null or empty list hides the card and leaves the old items in the adapter; a later
        // non-empty result shows the card again.
        if (bean.getData() == null || bean.getData().size() == 0){
            mLinerRootView.setVisibility(View.GONE);
            return;
        }
        mLinerRootView.setVisibility(View.VISIBLE);
        if (dataBeanList != null){
            dataBeanList.clear();
        }
        dataBeanList.addAll(bean.getData());
        commFocusAdapter.setNewData(dataBeanList);
    }
}
