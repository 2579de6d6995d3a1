/*
 * Lists community entries for one game type, given through newInstance, with pull-to-refresh. The
 * first load starts on the first setUserVisibleHint(true). Later loads come from onRefresh,
 * including one started by the "main_bomm_btn" event. Each of these resets lastId to "" and calls
 * HomeCommPresenter.communityHomeList, whose reply arrives in loadCommunityHomeList. lastId is the
 * shared cursor: when AppUtils.isSpace(lastId) holds, a reply replaces the rows, otherwise it
 * appends them. After each reply, lastId holds the reply's lastId. Tapping an entry's icon or body
 * opens CommunityDetailActivity for that community.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.home.HomeCommListAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.WebGameListBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.presenter.HomeCommPresenter;
import com.lanvevio.ui.view.HomeCommView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.LoadPdUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/* 社区 */
public class CommTabFragment extends BaseFragment<HomeCommPresenter> implements OnRefreshListener, HomeCommView {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private ClassicsHeader mClassicsHeader;
    private HomeCommListAdapter homeCommListAdapter;
    protected boolean isFirstVisibale = true;
    private String lastId = "";
    private HomeCommPresenter homeCommPresenter;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    private LoadPdUtils loadPdUtils;
    private boolean isVisibleFlag = false;

    private String gameTypeId;

    /**
     * The id travels in the arguments Bundle, so a recreated fragment gets it back in onCreate.
     */
    public static CommTabFragment newInstance(String gameTypeId) {
        CommTabFragment fragment = new CommTabFragment();
        Bundle args = new Bundle();
        args.putString("gameTypeId", gameTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields "". With no arguments at all, gameTypeId stays null, and "" +
            // gameTypeId then sends the string "null".
            gameTypeId = getArguments().getString("gameTypeId", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_tab;
    }

    @Override
    protected HomeCommPresenter initPresenter() {
        homeCommPresenter = new HomeCommPresenter(this);
        return homeCommPresenter;
    }

    @Override
    protected void initView(View view) {
        initRefreshLayout();
        homeCommListAdapter = new HomeCommListAdapter(getActivity());
        mRecyclerView.setAdapter(homeCommListAdapter);
        // If layout throws IndexOutOfBoundsException, this subclass prints it and ends that layout
        // pass instead of crashing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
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
        homeCommListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the homeCommListAdapter field, not from the callback's
                // adapter parameter.
                ComHomeListBean.DataBean.ListBean listBean = homeCommListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_comm_icon:
                    case R.id.rl_community_view:
                        //防止快速重复点击
                        if (AppUtils.noFastClick()) {
                            Bundle b = new Bundle();
                            // The key is spelled "communtiyId" as it stands, so whoever reads the
                            // Bundle must use that same spelling.
                            b.putLong("communtiyId", listBean.getCommunityId());
                            ActivityUtils.startActivity(b, CommunityDetailActivity.class);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Called when the first page comes back empty or fails. It also hides all the loading widgets.
     * The image URL comes from the "emptyImage" preference, with wuguanzhu2 shown as placeholder
     * and on error.
     */
    private void initEmptyView() {
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_top_view, (ViewGroup) mRecyclerView.getParent(), false);
        homeCommListAdapter.setEmptyView(emptyView);
        ImageView iv_empty_icon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        Glide.with(this)
                .load(SPUtils.getInstance().getString("emptyImage"))
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2))
                .into(iv_empty_icon);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
    }

    private void initRefreshLayout() {
        // The header is taken from the layout and cast, so the XML must declare a ClassicsHeader
        // or this throws ClassCastException.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setHeaderHeight(60);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                // lastId is reset to "" so that the reply replaces the rows instead of appending
                // to them.
                lastId = "";
                homeCommPresenter.communityHomeList("", "" + gameTypeId, lastId, 100);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        // stopRefresh runs in both branches, so the header closes about 2000 ms after the pull if
        // it is still refreshing.
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void loadGameTabSuccess(GameTypeListBean gameTypeListBean) {

    }

    @Override
    public void loadCommunityHomeList(ComHomeListBean comHomeListBean) {
        // Dismisses the dialog that the first visible load opened; after that first load,
        // loadPdUtils is non-null.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        //首页无数据时显示空视图
        if (AppUtils.isSpace(lastId)) {
            // Any null level or an empty list shows the empty view. For example, a first reply
            // with zero rows shows the empty view, then still calls setNewData with the empty
            // list.
            if (comHomeListBean == null || comHomeListBean.getData() == null || comHomeListBean.getData().getList() == null || comHomeListBean.getData().getList().size() == 0) {
                initEmptyView();
            }
        }
        if (comHomeListBean != null && comHomeListBean.getData() != null && comHomeListBean.getData().getList() != null) {
            if (AppUtils.isSpace(lastId)) {
                homeCommListAdapter.setNewData(comHomeListBean.getData().getList());
            } else {
                homeCommListAdapter.addData(comHomeListBean.getData().getList());
            }
            // The cursor moves only when the reply has a non-null list, so a failed or
            // empty-bodied reply leaves lastId as it was.
            lastId = comHomeListBean.getData().getLastId() + "";
        }
    }

    @Override
    public void loadOnListError() {
        // An error shows the empty view only when loading the first page; otherwise the rows
        // already shown stay as they are.
        if (AppUtils.isSpace(lastId)) {
            initEmptyView();
        }
    }

    @Override
    public void loadWebGameList(WebGameListBean webGameListBean) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This calls the ViewBinder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Subscriber(tag = "main_bomm_btn")
    private void refresuData(String args) {
        if ("two".equals(args)) {
            if (isVisibleFlag) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleFlag = isVisibleToUser;
        if (isVisibleToUser) {
            if (isFirstVisibale) {
                // The load is delayed by 100 ms. isFirstVisibale is checked again inside the
                // runnable, so if two visible calls queue two runnables, only the first one loads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected()) {
                            if (isFirstVisibale) {
                                loadPdUtils = LoadPdUtils.getInstance();
                                loadPdUtils.createProgress(mBaseContext, "正在加载");
                                loadPdUtils.show();
                                isFirstVisibale = false;
                                lastId = "";
                                homeCommPresenter.communityHomeList("", "" + gameTypeId, lastId, 100);
                            }
                        } else {
                            // Without a network, isFirstVisibale stays true, so the next time the
                            // tab becomes visible the first load is tried again.
                            if (loadPdUtils != null) {
                                loadPdUtils.disMissProgress();
                            }
                            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        }
                    }
                }, 100);
            }
        }
    }
}
