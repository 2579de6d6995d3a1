/*
 * Shows one paged list of welfare items for a single type id, filled by a presenter that calls
 * back into loadWelfareListSuccess. The first load fires once, when the tab first becomes visible.
 * Pull-to-refresh restarts from an empty cursor, and pull-up load-more continues from the lastId
 * and lastNo cursor returned with the previous page. Each request asks for 8 items; a shorter page
 * marks the end, sets loadMoerFlag and appends a "no more" footer. Tapping an item opens its jump
 * URL in a web view, or the login screen when the user is not logged in.
 */
package com.lanvevio.ui.fragment.msg;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.WelfareAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.entity.my.WelfareTypeBean;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.presenter.my.WelfarePresenter;
import com.lanvevio.ui.view.my.WelfareView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：福利界面
 */
public class WelfareTabFragment extends BaseFragment<WelfarePresenter> implements WelfareView, OnRefreshListener, OnLoadmoreListener {

    /**
     * These six view fields are assigned by the generated view binder. They are null before
     * binding and after unbind.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;

    private ClassicsHeader mClassicsHeader;
    private static final String ARG_WELFARE_TYPE_ID = "welfareTypeId";
    private String welfareTypeId;
    private WelfarePresenter welfarePresenter;
    private WelfareAdapter welfareAdapter;
    /**
     * Stays true until the first list request is actually sent, so a tab that was shown while
     * offline retries the next time it is shown.
     */
    protected boolean isFirstVisibale = true;
    private String guanggao;
    /**
     * Backs the adapter after a first-page response; later pages are appended through the adapter
     * instead.
     */
    List<HotWelfareBean.DataBean.ListBean> list = new ArrayList<>();
    private boolean loadMoerFlag = false;//true 表示 没有更多
    /**
     * An empty string means "start from the first page". After each response it holds the server's
     * last id as text, and loadWelfareListSuccess uses it to tell a first page from a later one.
     */
    private String lastId = "";
    /**
     * Second paging value, sent along with lastId and reset to empty together with it.
     */
    private String lastNo;

    /**
     * Stores the type id in the arguments bundle, which the framework restores when the fragment
     * is recreated, so onCreate can read it back.
     */
    public static WelfareTabFragment newInstance(String welfareTypeId) {
        WelfareTabFragment fragment = new WelfareTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WELFARE_TYPE_ID, welfareTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            welfareTypeId = getArguments().getString(ARG_WELFARE_TYPE_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfare_tab;
    }

    @Override
    protected WelfarePresenter initPresenter() {
        // Keeps its own reference so the list requests below can call the presenter directly.
        welfarePresenter = new WelfarePresenter(this);
        return welfarePresenter;
    }

    @Override
    protected void initView(View view) {
        // initRefreshLayout uses mRefreshLayout, so the views must already be bound when initView
        // runs.
        initRefreshLayout();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());//创建布局管理
        mRecyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
        welfareAdapter = new WelfareAdapter();
        mRecyclerView.setAdapter(welfareAdapter);
        welfareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks from child views other than the row root and its image are ignored.
                // noFastClick drops rapid repeat taps.
                HotWelfareBean.DataBean.ListBean listBean = welfareAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.rl_item_root_view || id == R.id.image_view) {
                    if (AppUtils.noFastClick()) {
                        if (!AccountManageUtil.isLogin(getActivity())) {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            Navigation.toWebView(listBean.getJumpUrl(), listBean.getGiftName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs when a first-page response is missing or empty. It installs the empty layout as the
     * adapter's empty view, hides the loading widgets and ends any load-more animation.
     */
    private void initEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View viewForecast = inflater.inflate(R.layout.empty_top_view, (ViewGroup) mRecyclerView.getParent(), false);
        welfareAdapter.setEmptyView(viewForecast);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }

    private void initRefreshLayout() {
        // Casts the header, so the layout's refresh header must be a ClassicsHeader.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);//是否启用嵌套滚动
        mRefreshLayout.setEnableAutoLoadmore(false);//是否开启自动加载操作
        mRefreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60f);
    }

    @Override
    public void loadTypeSuccess(WelfareTypeBean welfareTypeBean) {
    }

    @Override
    public void loadWelfareListSuccess(HotWelfareBean hotWelfareBean) {
        // Ends the load-more animation before anything else, whatever the response contains.
        mRefreshLayout.finishLoadmore();
        // An empty lastId means this response answers a first-page request, from either the
        // initial load or a refresh.
        if (AppUtils.isSpace(lastId)) {
            if (hotWelfareBean == null || null == hotWelfareBean.getData() || hotWelfareBean.getData().getList() == null || hotWelfareBean.getData().getList().size() == 0) {
                initEmptyView();
            }
        }
        if (hotWelfareBean != null && hotWelfareBean.getData() != null && hotWelfareBean.getData().getList() != null) {
            // The page size is 8. A page of 5 items sets the end flag and adds the footer. Exactly
            // 8 items leave load-more on, and if the next page then has 0 items it is treated as
            // the end. An empty first page takes both this branch and initEmptyView.
            if (hotWelfareBean.getData().getList().size() < 8) {//没有更多数据了
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
            }
            for (HotWelfareBean.DataBean.ListBean bean : hotWelfareBean.getData().getList()) {
                // Maps the server's image type onto the adapter's item type: 2 stays 2, and any
                // other value becomes 1.
                if (bean.getImageType() == 2) {
                    bean.setItemType(2);
                } else {
                    bean.setItemType(1);
                }
            }
            // A first page replaces the list contents. Later pages are appended as received, so
            // any repeated items from the server stay in the list.
            if (AppUtils.isSpace(lastId)) {//下拉刷新
                list.clear();
                list.addAll(hotWelfareBean.getData().getList());
                welfareAdapter.setNewData(list);
            } else {
                welfareAdapter.addData(hotWelfareBean.getData().getList());
            }
            // Stores the cursor as text for the next request. lastId is then no longer empty, so
            // later responses take the append path.
            lastId = String.valueOf(hotWelfareBean.getData().getLastId());
            lastNo = String.valueOf(hotWelfareBean.getData().getLastNo());
        } else {
            // A missing body or list shows the end footer but leaves loadMoerFlag unchanged.
            setloadEndImg();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The request is posted 100 ms later on the calling thread's looper. isFirstVisibale is
        // checked again inside the runnable, so several posts queued before the first run send
        // only one request.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isConnected()) {
                        if (isFirstVisibale) {
                            isFirstVisibale = false;
                            lastId = "";
                            lastNo = "";
                            welfarePresenter.hotWelfareList(welfareTypeId, lastId, lastNo, 8);
                        }
                    } else {
                        // Offline leaves isFirstVisibale true, so the load is tried again the next
                        // time the tab becomes visible.
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once a short page has been seen, only the animation is stopped and no request is sent.
        if (!loadMoerFlag) {
            welfarePresenter.hotWelfareList(welfareTypeId, lastId, lastNo, 8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            if (null != mRefreshLayout) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                // Resetting both cursors and the end flag and removing the old footer makes the
                // response take the first-page path in loadWelfareListSuccess.
                lastId = "";
                lastNo = "";
                loadMoerFlag = false;
                welfareAdapter.removeAllFooterView();
                welfarePresenter.hotWelfareList(welfareTypeId, "", "", 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        // Runs on both branches, so the refresh header is closed after 2 seconds whether or not a
        // response has arrived.
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isRefreshing check makes this a no-op if the header was already closed, or
                // if the view is gone.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }, 2000);
    }

    private void initBomView() { //如果没有更多，则就显示     暂无更多福利
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The RecyclerView's parent is used only to supply layout params, since attach is false.
        // The inflated view is then handed to the adapter as its footer.
        View viewBom = inflater.inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        welfareAdapter.setFooterView(viewBom);
        TextView tvEmpty = viewBom.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无更多福利");
    }

    /**
     * Public. It hides the loading widgets, ends load-more and adds the end footer; it is called
     * for short pages and for missing responses.
     */
    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
        initBomView();
    }
}
