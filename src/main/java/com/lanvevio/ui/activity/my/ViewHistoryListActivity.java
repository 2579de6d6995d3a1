/*
 * Shows a paged browsing history list with pull-to-refresh, load-more and a clear-all action.
 * initView sets up the refresh layout and the adapter, then asks the presenter for the first page;
 * the presenter answers through loadHistoryListSuccess and loadDelSuccess. The lastId field is the
 * shared paging cursor: when it is empty the next result replaces the list, otherwise it is
 * appended. Refresh and a successful clear both reset lastId and reload, and a page of exactly 8
 * items keeps load-more on while a shorter page shows an end-of-list footer.
 */
package com.lanvevio.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.ViewHistoryListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.ViewHisListBean;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.presenter.my.ViewHistoryPresenter;
import com.lanvevio.ui.view.my.ViewHistoryView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 浏览历史
 */
public class ViewHistoryListActivity extends BaseActivity<ViewHistoryPresenter> implements ViewHistoryView,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Set in initPresenter so the view callbacks can call the presenter directly.
     */
    private ViewHistoryPresenter viewHistoryPresenter;
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;

    RelativeLayout mRlBottomView;
    TextView mTvDel;
    TextView tvWatchTime;

    private ViewHistoryListAdapter viewHistoryListAdapter;
    private ClassicsHeader mRefreshHeader;
    private CheckDialog checkDialog;

    /**
     * Cursor sent with each page request; an empty value asks for the first page and makes the
     * next result replace the list instead of appending to it.
     */
    private String lastId = "";

    @Override
    protected ViewHistoryPresenter initPresenter() {
        viewHistoryPresenter = new ViewHistoryPresenter(this);
        return viewHistoryPresenter;
    }

    @Override
    protected void initView() {
        // The status bar styling runs on the main thread 10 ms later instead of right away inside
        // initView.
        new Handler().postDelayed(() -> {
            StatusBarUtil.setStatusTextColor(true, this);
            StatusBarUtil.setStatusBarColor(ViewHistoryListActivity.this, R.color.white);
        }, 10);
        initSwipeRefreshLayout();
        initAdapter();
        // The page size 8 must match the size == 8 check in loadHistoryListSuccess, which decides
        // whether more pages are expected.
        viewHistoryPresenter.viewHisList(lastId, 8);
    }

    /**
     * 刷新布局
     */
    private void initSwipeRefreshLayout() {
        // The cast requires the layout's refresh header to be a ClassicsHeader, otherwise it
        // throws ClassCastException.
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHistoryListAdapter = new ViewHistoryListAdapter(this);
        recyclerView.setAdapter(viewHistoryListAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        viewHistoryListAdapter.setOnLoadMoreListener(this, recyclerView);
        viewHistoryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViewHisListBean.DataBean.ListBean dataBean = viewHistoryListAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.rl_root_view:
                        // A tap that noFastClick2 rejects is ignored.
                        if (!AppUtils.noFastClick2()) return;
                        // Only type 1 items open a detail page; a deleted one (delStatus 1) shows
                        // a toast instead, and other types do nothing.
                        if (dataBean.getType() == 1) {
                            if (dataBean.getDelStatus() == 1) {
                                ToastUtils.showCenterToast("动态已失效");
                                break;
                            } else {
                                bundle.putLong("speakId", dataBean.getObjectId());
                                ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Used when the first page is empty: shows the empty-history text and hides the bottom bar.
     */
    private void initEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        viewHistoryListAdapter.setEmptyView(view);
        TextView tvMy = view.findViewById(R.id.tv_empty);
        tvMy.setText(R.string.history_empty_txt);

        mRlBottomView.setVisibility(View.GONE);
    }

    /**
     * Used when a page is shorter than 8: adds a footer saying there is no more history.
     */
    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        viewHistoryListAdapter.setFooterView(view);
        TextView tvMy = view.findViewById(R.id.tv_empty);
        tvMy.setText("暂无更多浏览历史");
    }


    @Override
    public void loadHistoryListSuccess(ViewHisListBean data) {
        // On a missing response, a first-page request clears the list and shows the empty view,
        // while a later page keeps the items already shown; load-more is turned off in both cases.
        if (data == null || data.getData() == null || data.getData().getList() == null) {
            if (AppUtils.isSpace(lastId)) {
                ArrayList<ViewHisListBean.DataBean.ListBean> list = new ArrayList<>();
                viewHistoryListAdapter.setNewData(list);
                mTvDel.setVisibility(View.GONE);
                initEmptyView();
            }
            viewHistoryListAdapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            mRefreshLayoutAn.setEnableLoadmore(true);
            // Ends the pull-to-refresh animation if this request came from a refresh.
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            return;
        }
        int size = data.getData().getList().size();
        // First page: replace the data, and show the delete button only if there is something to
        // delete.
        if (AppUtils.isSpace(lastId)) {
            viewHistoryListAdapter.setNewData(data.getData().getList());
            if (size > 0) {
                mTvDel.setVisibility(View.VISIBLE);
            } else {
                mTvDel.setVisibility(View.GONE);
                initEmptyView();
            }
        } else {
            if (size > 0) {
                viewHistoryListAdapter.addData(data.getData().getList());
            }
        }

        // The watch time shows the creation time of the last item in this page, formatted by
        // settingTime.
        if (size > 0) {
            tvWatchTime.setText(AppUtils.getInstance(this).settingTime(
                    data.getData().getList().get(data.getData().getList().size() -1).getCreateTime()));
        }

        // The next cursor comes from the response and is turned into a string so it can be sent
        // with the next request.
        lastId = data.getData().getLastId() + "";
        if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
            mRefreshLayoutAn.finishRefresh();
        }
        // Example: a page of 8 items means more may follow, so the footer goes and load-more stays
        // on; a page of 5 is the last one, so load-more is turned off and the footer is added.
        if (size == 8) {
            viewHistoryListAdapter.removeAllFooterView();
            viewHistoryListAdapter.setEnableLoadMore(true);
        } else {
            viewHistoryListAdapter.setEnableLoadMore(false);
            initBomView();
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
        // Both calls run after every non-empty response to end the adapter's current load-more
        // round.
        viewHistoryListAdapter.loadMoreEnd(false);
        viewHistoryListAdapter.loadMoreComplete();
    }


    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the current cursor.
        viewHistoryPresenter.viewHisList(lastId, 8);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the cursor makes the result replace the list rather than append to it.
        lastId = "";
        viewHistoryPresenter.viewHisList("", 8);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_del:
                if (!AppUtils.noFastClick2()) break;
                // Only the confirm button (tv_submit) starts the flush; cancel just ends up in
                // this listener without doing anything.
                checkDialog = new CheckDialog(this, "确定要清空历史记录", "清除后无法复原，是否确认", "取消",
                        "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_submit) {
                            viewHistoryPresenter.viewHisFlush();

                            // The watch time is hidden right away, before the presenter reports
                            // that the history was cleared.
                            tvWatchTime.setVisibility(View.GONE);
                        }
                    }
                });
                checkDialog.show();
                break;
        }
    }

    /**
     * After the presenter has cleared the history, the dialog is closed and the first page is
     * requested again, which normally leads to the empty view.
     */
    @Override
    public void loadDelSuccess() {
        if (checkDialog != null) {
            checkDialog.dismiss();
        }
        lastId = "";
        viewHistoryPresenter.viewHisList("", 8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_history_list;
    }
}
