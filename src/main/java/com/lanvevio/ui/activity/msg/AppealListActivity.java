/*
 * Shows a paged list of appeals with pull-to-refresh and load-more. initView sets up the title,
 * refresh header and adapter, then asks AppealPresenter for a first page of 8 items with an empty
 * lastId. Pull-to-refresh, and an "appeal" message on the appeal_success event, reset lastId and
 * ask again, while load-more reuses the current lastId. Results come back through
 * loadAppealListSuccess, which replaces or appends the rows, stores the returned lastId as the
 * next cursor, and turns load-more off with a no-more footer once a page holds fewer than 8 items.
 * Tapping a row's reply view opens ComplaintDetailActivity with that row's type and appealId.
 */
package com.lanvevio.ui.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.AppealAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.message.AppealBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.presenter.msg.AppealPresenter;
import com.lanvevio.ui.view.msg.AppealView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AppealListActivity extends BaseActivity<AppealPresenter> implements AppealView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in initPresenter; every appealList call goes through it, so initPresenter must have
     * run before initView or any refresh and load-more callback.
     */
    private AppealPresenter appealPresenter;

    private AppealAdapter appealAdapter;

    /**
     * Filled in by the generated view binder, which needs these fields to be non-private.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mTitlebar;
    RelativeLayout mRlBottomView;

    private final boolean loadMoerFlag = false;

    protected boolean isFirstVisibale = true;

    private ClassicsHeader mRefreshHeader;

    /**
     * Paging cursor: blank means the next response is a first page that replaces the list;
     * otherwise it holds the previous response's lastId as a string.
     */
    private String lastId = "";

    @Override
    protected AppealPresenter initPresenter() {
        return appealPresenter = new AppealPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_list;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, AppealListActivity.this);
                StatusBarUtil.setStatusBarColor(AppealListActivity.this, R.color.color_00B3F1);
            }
        }, 10);

        initTitle();
        initSwipeRefreshLayout();
        initAdapter();
        // First request uses an empty cursor and a page size of 8, the same size
        // loadAppealListSuccess compares against to detect the last page.
        appealPresenter.appealList(lastId, 8);
    }

    /**
     * Event-bus handler for the appeal_success tag; only the message "appeal" reloads from the
     * first page, and any other string is ignored.
     */
    @Subscriber(tag = "appeal_success")
    private void resultsGame(String message) {
        if ("appeal".equals(message)) {
            lastId = "";
            appealPresenter.appealList(lastId, 8);
        }
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("申诉处理");
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // The cast throws if the layout's refresh header is not a ClassicsHeader.
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }


    private void initAdapter() {
        appealAdapter = new AppealAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(appealAdapter);
        // Load-more is driven by the adapter watching this RecyclerView and calls
        // onLoadMoreRequested; SmartRefreshLayout only handles pull-to-refresh here.
        appealAdapter.setOnLoadMoreListener(this, recyclerView);
        appealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reply view opens the detail screen; position indexes the adapter's
                // current data, so type and appealId come from the tapped row.
                if (view.getId() == R.id.tv_reply) {
                    if (AppUtils.noFastClick2()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", appealAdapter.getData().get(position).getType());
                        bundle.putLong("appealId", appealAdapter.getData().get(position).getAppealId());
                        ActivityUtils.startActivity(bundle, ComplaintDetailActivity.class);
                    }
                }
            }
        });
    }

    private void initEmptyView() {
        // Inflated with the RecyclerView's parent only for layout params, not attached; the
        // adapter shows it while its data is empty. The image URL comes from the stored
        // "emptyImage" preference, with a local image shown while loading and on error.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        appealAdapter.setEmptyView(emptyView);
        ImageView iv_empty_icon = emptyView.findViewById(R.id.iv_empty_icon);
        Glide.with(AppealListActivity.this).load(SPUtils.getInstance().getString("emptyImage")).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2)).into(iv_empty_icon);
        mRlBottomView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the stored cursor, so the page after the last loaded one is requested.
        appealPresenter.appealList(lastId, 8);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        lastId = "";
        appealPresenter.appealList(lastId, 8);
    }

    @Override
    public void loadAppealListSuccess(AppealBean appealBean) {
        // A missing body, data or list counts as a failure: the refresh spinner stops, the empty
        // view is set only when this was a first-page request, and load-more is marked failed.
        if (appealBean == null || appealBean.getData() == null || appealBean.getData().getList() == null) {

            mRefreshLayoutAn.finishRefresh();

            if (AppUtils.isSpace(lastId)) {
                initEmptyView();
            }
            appealAdapter.loadMoreFail();
            return;
        }
        int length = appealBean.getData().getList().size();
        // With a blank cursor the page replaces the list (first load or refresh); otherwise the
        // rows are appended, and an empty page adds nothing.
        if (AppUtils.isSpace(lastId)) {
            appealAdapter.setNewData(appealBean.getData().getList());
        } else {
            if (length > 0) {
                appealAdapter.addData(appealBean.getData().getList());
            }
        }
        // Concatenating with "" turns the numeric last id into the cursor string; it is stored
        // before the page-size check so the next load-more starts after this page.
        lastId = appealBean.getData().getLastId() + "";
        if (null != mRefreshLayoutAn && mRefreshLayoutAn.isRefreshing()) {
            mRefreshLayoutAn.finishRefresh();
        }
        // A full page of 8 means more may follow, so load-more stays on; a page of, say, 5 means
        // the end was reached, so load-more is turned off and the no-more footer is added.
        if (length == 8) {

            appealAdapter.setEnableLoadMore(true);

        } else {
            appealAdapter.setEnableLoadMore(false);

            initBomView();

            mRefreshLayoutAn.setEnableLoadmore(true);
        }

        // 加载更多结束
        appealAdapter.loadMoreEnd(false);
        // 完成加载更多
        appealAdapter.loadMoreComplete();
    }

    /**
     * Hides the bottom bar and adds a footer reading that there are no more appeals, inflated like
     * the empty view against the RecyclerView's parent.
     */
    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        appealAdapter.setFooterView(emptyView);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText("暂无更多申诉");
    }
}
