/*
 * Shows a vertical list of hot topics inside a given root view. The constructor binds the views
 * and builds the adapter, registering this object as the adapter's load-more listener. setData
 * then replaces the list with each non-empty result.
 */
package com.lanvevio.ui.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.adapter.home.CommHotListAdapter;
import com.lanvevio.entity.community.SpeakListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FocusHotModule implements BaseQuickAdapter.RequestLoadMoreListener {

    private final Context mContext;
    private final View mRootView;
    /**
     * Reused backing list, cleared and refilled on every non-empty setData.
     */
    private final List<SpeakListBean.DataBean.SpeakBean> dataBeanList = new ArrayList<>();

    RecyclerView mRecyclerView;
    LinearLayout mLinerRootView;


    //======================适配器======================
    private CommHotListAdapter commHotListAdapter;

    public FocusHotModule(Context mContext, View rootView) {
        this.mContext = mContext;
        this.mRootView = rootView;
        ButterKnife.bind(this, rootView);
        initView(rootView);
    }

    private void initView(View rootView) {
        commHotListAdapter = new CommHotListAdapter(mContext);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when
        // scrolling reaches the end of the list.
        commHotListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(commHotListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException thrown during layout is printed and swallowed, so
                // that pass is skipped instead of crashing.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(manager);
    }


    public void setData(SpeakListBean bean) {
        //==========热门话题
        if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0){
            // Empty or null data leaves the current items and the root's visibility untouched.
            return;
        }
        if (dataBeanList != null){
            dataBeanList.clear();
        }
        dataBeanList.addAll(bean.getData().getList());
        commHotListAdapter.setNewData(dataBeanList);
    }

    /**
     * Only writes a log line; no further topics are requested from here.
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtils.e("===============加载更多了");

    }
}
