/*
 * Shows a paged list of speak items below a header view, loading data through HomeMainPresenter
 * and drawing the results in the HomeMainView callbacks. The shared lastId field is the paging
 * cursor: empty means the next result replaces the list, otherwise the result is appended.
 * initView registers for events, builds the list and sends the first requests; pull-to-refresh,
 * load-more and EventBus tags then start new requests or edit rows. loadMoerFlag and
 * resDataToastFlag carry state from one request to how the next result is shown.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.home.HomeSpeakListAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.event.CommentEvent;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.presenter.HomeMainPresenter;
import com.lanvevio.ui.view.HomeMainView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.lanvevio.widget.HomeMainHeaderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-推荐页面
 */

public class HomeMainRecommendFragment extends BaseFragment<HomeMainPresenter> implements OnRefreshListener, OnLoadmoreListener, HomeMainView {

    /**
     * These package-level fields are set from the layout by the view binder and nulled again by
     * its unbind.
     */
    LinearLayout mRootView;
    SmartRefreshLayout mRefreshLayout;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    TextView mTvTipDataNum;

    /**
     * 默认加载一页最大条数
     */
    public static final int PAGE_SIZE = 50;
    /**
     * The header view is added to the adapter as row 0, so a data index i sits at adapter row i +
     * 1.
     */
    private RecyclerView mRecyclerView;
    private HomeSpeakListAdapter homeSpeakListAdapter;
    /**
     * loadSpeakListSuccess checks this field, not its lastId argument, to choose between replacing
     * and appending.
     */
    private String lastId = "";//分页标识，为空时加载第一页
    /**
     * Holds the last first-page result, so the next refresh can count how many items are new.
     */
    private final List<SpeakListBean.DataBean.SpeakBean> listBeans = new ArrayList<>();
    private HomeMainHeaderView homeMainHeaderView;//列表头部
    /**
     * Becomes true once a response is null or shorter than the end threshold; onLoadmore then only
     * closes the footer.
     */
    private boolean loadMoerFlag = false;
    /**
     * Written by setUserVisibleHint and read by refresuData, so a tab reselect only refreshes this
     * page while it is shown.
     */
    private boolean isVisibleFlag = false;
    private ClassicsHeader mClassicsHeader;
    /**
     * initRefreshLayout sends requests through this field, so initPresenter has to run before
     * initView.
     */
    private HomeMainPresenter homeMainPresenter;

    /**
     * 点击的条目位置，删除时使用
     */
    private int itemPosition;

    /**
     * The arguments Bundle is empty, so the fragment needs no extra input.
     */
    public static HomeMainRecommendFragment newInstance() {
        HomeMainRecommendFragment sysFragment = new HomeMainRecommendFragment();
        Bundle bundle = new Bundle();
        sysFragment.setArguments(bundle);
        return sysFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_main_recommend;
    }

    @Override
    protected HomeMainPresenter initPresenter() {
        homeMainPresenter = new HomeMainPresenter(this);
        return homeMainPresenter;
    }

    @Override
    protected void initView(View root) {
        // Resetting lastId makes the first result from initRefreshLayout replace the list.
        lastId = "";
        // The subscription lasts until onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册eventbus
        initRecyclerView(root);
        initRefreshLayout();
    }

    private void initRecyclerView(View view) {
        homeMainHeaderView = new HomeMainHeaderView(getActivity());
        // A layout pass that throws IndexOutOfBoundsException is printed and skipped instead of
        // crashing the fragment.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView = view.findViewById(R.id.rv_home_speak);
        mRecyclerView.setLayoutManager(manager);
        homeSpeakListAdapter = new HomeSpeakListAdapter();
        homeSpeakListAdapter.addHeaderView(homeMainHeaderView);
        mRecyclerView.setAdapter(homeSpeakListAdapter);
        // position indexes getData() here, while notifyItemChanged below adds 1 for the header
        // row.
        homeSpeakListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            Bundle bundle = new Bundle();
            switch (view1.getId()) {
                case R.id.tv_comment_num:
                    if (AppUtils.noFastClick2()) {
                        // itemPosition is saved so infoDel can remove this row if the detail
                        // screen posts "homeList".
                        itemPosition = position;
                        bundle.putLong("speakId",
                                homeSpeakListAdapter.getData().get(position).getSpeakId());
                        bundle.putString("startPosition", "comm");
                        bundle.putString("infoFlag", "homeList");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        // The item is marked read before the redraw, so it is drawn as read when
                        // the user comes back.
                        homeSpeakListAdapter.getData().get(position).setReadStatus(1);
                        homeSpeakListAdapter.notifyDataSetChanged();
                    }
                    break;
                // A tap on the whole item opens the same detail screen but without the
                // startPosition extra.
                case R.id.ll_hot_course_root:
                    if (AppUtils.noFastClick2()) {
                        itemPosition = position;
                        bundle.putLong("speakId",
                                homeSpeakListAdapter.getData().get(position).getSpeakId());
                        bundle.putString("infoFlag", "homeList");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        homeSpeakListAdapter.getData().get(position).setReadStatus(1);
                        homeSpeakListAdapter.notifyItemChanged(position + 1);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The header view receives the fragment's pause and resume, and the null check covers
        // calls made before initRecyclerView.
        if (homeMainHeaderView != null) {
            homeMainHeaderView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeMainHeaderView != null) {
            homeMainHeaderView.onResume();
        }
    }

    /**
     * Sets up the refresh header and listeners, then sends the first requests; with no network
     * nothing is requested and the list stays empty until a refresh.
     */
    private void initRefreshLayout() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        if (mClassicsHeader != null) {
            mClassicsHeader.setEnableLastTime(false);
            mClassicsHeader.setDrawableProgressSize(25);
        }
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        //设置刷新头部的高度
        mRefreshLayout.setHeaderHeight(60);
        if (NetworkUtils.isConnected()) {
            homeMainPresenter.getHomeAdvertisingList(-100);
            // The first load asks for PAGE_SIZE * 2 = 100 items, and later pages ask for 50.
            homeMainPresenter.getSpeakList(lastId, PAGE_SIZE * 2);//默认展示100条数据
            homeMainPresenter.getInvertUserCode();
        }
    }

    @Subscriber(tag = "msg_info_error")
    private void infoDel(String flag) {
        if ("homeList".equals(flag)) {
            homeSpeakListAdapter.remove(itemPosition);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!loadMoerFlag) {
            homeMainPresenter.getSpeakList(lastId, PAGE_SIZE);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Subscriber(tag = "del_eva_success")
    private void speakTop(String flag) {
        if ("speak".equals(flag)) {
            lastId = "";
            homeMainPresenter.getSpeakList("", PAGE_SIZE);
        }
    }

    @Subscriber(tag = "main_bomm_btn")
    private void refresuData(String flag) {
        if ("one".equals(flag) && isVisibleFlag) {
            if (mRefreshLayout != null) {
                //刷新列表(顶上去)
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscriber(tag = "delete_commend")
    public void reFreshList(CommentEvent flag) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleFlag = isVisibleToUser;
        if (isVisibleToUser) {
            EventBus.getDefault().post("recommend", "main_focus_tab");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                setResToast(true);
                homeMainPresenter.getSpeakList(lastId, PAGE_SIZE);
                homeMainPresenter.getHomeAdvertisingList(-100);
                homeMainPresenter.getInvertUserCode();
            }
        } else {
            ToastUtils.showLong("无法连接网络，请稍后重试");
        }
        // stopRefresh runs on both branches, so the spinner also stops when offline or when a
        // response never comes.
        stopRefresh();
    }

    private void stopRefresh() {
        // Closes a refresh that is still running 2000 ms later, no matter whether data has
        // arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }, 2000);
    }

    /**
     * Only setResToast(true) is ever called, so after the first pull-to-refresh every later
     * first-page result also shows the tip.
     */
    private boolean resDataToastFlag;

    private void setResToast(boolean flag) {
        resDataToastFlag = flag;
    }

    /**
     * Hides the progress views at once and shows the end-of-list views after 1000 ms, skipping
     * that step if the views were unbound in the meantime.
     */
    public void setLoadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewLoad == null || footerLoadView == null) {
                    return;
                }
                viewLoad.setVisibility(View.VISIBLE);
                footerLoadView.setVisibility(View.VISIBLE);
            }
        }, 1000);
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadBannerSuccess(List banners, List hotSpeakList, List recruitAndNoticeList) {
        homeMainHeaderView.setData(banners);
        homeMainHeaderView.setHotSpeakList(hotSpeakList);
        homeMainHeaderView.setRecruitAndNotice(recruitAndNoticeList);
    }

    @Override
    public void loadSpeakListSuccess(SpeakListBean bean, String lastId) {
        // The footer is closed first, so every response ends a pending load-more.
        mRefreshLayout.finishLoadmore();
        // A null bean, data or list is treated as the end of the list.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() != 0) {
                int dataSize = 0;
                List<SpeakListBean.DataBean.SpeakBean> list = bean.getData().getList();
                for (SpeakListBean.DataBean.SpeakBean speakBean : list) {
                    // The order sets the label priority: hot == 2 wins, then sortNo > 10000, then
                    // hot == 1; for example hot 1 with sortNo 20000 is labelled as pinned.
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
                // An empty cursor means this is the first page, so the list is replaced.
                if (AppUtils.isSpace(HomeMainRecommendFragment.this.lastId)) {//下拉刷新的时候
                    homeSpeakListAdapter.setNewData(list);
                    if (listBeans.size() > 0) {
                        // Counts the matching speakId pairs between the new page and the previous
                        // one; for example 50 new items with 45 matches gives "5" new, and
                        // repeated ids can count more than once.
                        for (int i = 0; i < bean.getData().getList().size(); i++) {//新数据
                            for (int i2 = 0; i2 < listBeans.size(); i2++) {
                                if (bean.getData().getList().get(i).getSpeakId() == listBeans.get(i2).getSpeakId()) {
                                    dataSize++;
                                }
                            }
                        }
                    } else {
                        dataSize = 0;
                    }
                    // The saved snapshot is replaced so the next refresh compares against this
                    // page.
                    listBeans.clear();
                    listBeans.addAll(bean.getData().getList());

                    if (resDataToastFlag) {
                        mTvTipDataNum.setVisibility(View.VISIBLE);
                        if (bean.getData().getList().size() - dataSize > 0) {
                            mTvTipDataNum.setText("已更新" + (bean.getData().getList().size() - dataSize) + "条新内容");
                        } else {
                            mTvTipDataNum.setText("暂无更多内容");
                        }
                        // The tip fades over 3 seconds and is hidden by the delayed runnable at
                        // the same moment.
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(3 * 1000);
                        mTvTipDataNum.startAnimation(alphaAnim);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvTipDataNum != null) {
                                    mTvTipDataNum.setVisibility(View.GONE);
                                }
                            }
                        }, 3 * 1000);
                    } else {
                        mTvTipDataNum.setVisibility(View.GONE);
                    }
                } else {
                    // An appended page never shows the tip.
                    mTvTipDataNum.setVisibility(View.GONE);
                    homeSpeakListAdapter.addData(bean.getData().getList());
                }
                // The next cursor comes from the response, turned into a String.
                HomeMainRecommendFragment.this.lastId = bean.getData().getLastId() + "";
                // The threshold is PAGE_SIZE - 42 = 8: a page of 7 items ends paging, while a page
                // of 8 allows another load-more.
                if (bean.getData().getList().size() < (PAGE_SIZE - 42)) {
                    setLoadEndImg();
                    loadMoerFlag = true;
                } else {
                    loadMoerFlag = false;
                }
            } else {
                // An empty first page shows the empty view, but an empty later page leaves the
                // list and loadMoerFlag as they were.
                if (AppUtils.isSpace(HomeMainRecommendFragment.this.lastId)) {//下拉刷新的时候
                    initEmptyView();
                }
            }
        } else {
            setLoadEndImg();
            loadMoerFlag = true;
        }
    }

    private void initEmptyView() {
        // Inflating against the RecyclerView's parent gives the empty view layout params without
        // attaching it.
        View emptyView = getActivity().getLayoutInflater()
                .inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        homeSpeakListAdapter.setEmptyView(emptyView);
        ImageView ivEmptyIcon = emptyView.findViewById(R.id.iv_empty_icon);

        // The empty image comes from a stored "emptyImage" URL, with a local image used while
        // loading and on failure.
        String emptyImage = SPUtils.getInstance().getString("emptyImage");
        Glide.with(getActivity()).load(emptyImage).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2)).into(ivEmptyIcon);
    }

}
