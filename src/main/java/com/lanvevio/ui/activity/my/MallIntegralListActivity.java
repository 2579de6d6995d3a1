/*
 * Lists the user's integral point records eight to a page, with pull-to-refresh from
 * SmartRefreshLayout and pull-up paging from the adapter's own load-more. initView, onRefresh and
 * onLoadMoreRequested all call mallIntegralList with the current lastId. Every result comes back
 * to loadMallIntegralSuccess, which replaces or appends rows, advances lastId and decides whether
 * more pages may exist.
 */
package com.lanvevio.ui.activity.my;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.MallIntegralAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.my.MallIntegralBean;
import com.lanvevio.ui.presenter.my.MallIntegralPresenter;
import com.lanvevio.ui.view.my.MallIntegralView;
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

/**
 * 积分流水
 */
public class MallIntegralListActivity extends BaseActivity<MallIntegralPresenter> implements MallIntegralView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mTitlebar;
    RelativeLayout mRlBottomView;
    private ClassicsHeader mRefreshHeader;
    private MallIntegralAdapter mallIntegralAdapter;
    private MallIntegralPresenter mallIntegralPresenter;

    /**
     * Paging cursor. Empty asks for the first page, and each response sets it to the server's last
     * id.
     */
    private String lastId = "";

    @Override
    protected MallIntegralPresenter initPresenter() {
        mallIntegralPresenter = new MallIntegralPresenter(this);
        return mallIntegralPresenter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, MallIntegralListActivity.this);
                StatusBarUtil.setStatusBarColor(MallIntegralListActivity.this, R.color.white);
            }
        }, 10);
        initTitle();
        initSwipeRefreshLayout();
        initAdapter();
        // The first page is requested only after the adapter and its load-more listener are set
        // up.
        mallIntegralPresenter.mallIntegralList(lastId, 8);
    }


    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle(R.string.my_inter_title);
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        // Only refresh is wired here; paging goes through the adapter's load-more listener instead
        // of this layout's.
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(MallIntegralListActivity.this));
        mallIntegralAdapter = new MallIntegralAdapter();
        recyclerView.setAdapter(mallIntegralAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mallIntegralAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * 页面数据为空占位图
     */
    private void initEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // The adapter shows this view itself while its data is empty, so the list's visibility is
        // not toggled.
        mallIntegralAdapter.setEmptyView(emptyView);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_icon);
        Glide.with(this)
                .load(SPUtils.getInstance().getString("emptyImage"))
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2))
                .into(imageView);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂未发现任何积分流水呢");
        mRlBottomView.setVisibility(View.GONE);
    }

    /**
     * Hides the bottom view and puts an end-of-records footer below the rows.
     */
    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        View bomView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        mallIntegralAdapter.setFooterView(bomView);
        TextView tvEmpty = bomView.findViewById(R.id.tv_empty);
        tvEmpty.setText("- 暂无更多流水 -");
    }

    @Override
    public void loadMallIntegralSuccess(MallIntegralBean mallIntegralBean) {
        // A null body or list goes to the else branch. An empty but non-null first page clears the
        // list and shows the empty view.
        if (mallIntegralBean != null && mallIntegralBean.getData() != null && mallIntegralBean.getData().getList() != null) {
            int listSize = mallIntegralBean.getData().getList().size();
            // An empty lastId means this response answers the first page or a refresh, so it
            // replaces the rows instead of appending.
            if (AppUtils.isSpace(lastId)) {
                mallIntegralAdapter.setNewData(mallIntegralBean.getData().getList());
                if (listSize == 0) initEmptyView();
            } else {
                if (listSize > 0) mallIntegralAdapter.addData(mallIntegralBean.getData().getList());
            }
            // The cursor advances even when the page is empty.
            lastId = mallIntegralBean.getData().getLastId() + "";
            if (mRefreshLayoutAn != null) {
                // Ends the pull-to-refresh animation.
                if (mRefreshLayoutAn.isRefreshing()) mRefreshLayoutAn.finishRefresh();
            }
            // A full page of eight may have more after it, so load-more stays on, and anything
            // shorter ends paging. With 16 records the pages hold 8, 8 and then 0, and the empty
            // third page adds the end footer.
            if (listSize == 8) {
                mallIntegralAdapter.removeAllFooterView();
                mallIntegralAdapter.setEnableLoadMore(true);
            } else {
                mallIntegralAdapter.setEnableLoadMore(false);
                initBomView();
                mRefreshLayoutAn.setEnableLoadmore(false);
            }
            // The adapter's load-more state is settled after every page, whether or not paging
            // continues.
            mallIntegralAdapter.loadMoreEnd(false);
            mallIntegralAdapter.loadMoreComplete();
        } else {
            // On a null response the empty view appears only if nothing has loaded yet. Adapter
            // paging stops and the bottom view is shown.
            if (AppUtils.isSpace(lastId)) initEmptyView();
            mallIntegralAdapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            if (mRefreshLayoutAn.isRefreshing()) mRefreshLayoutAn.finishRefresh();
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {//上拉加载更多
        // Asks for the page after the last loaded record.
        mallIntegralPresenter.mallIntegralList(lastId, 8);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor makes the response replace the rows. The refresh animation ends when
        // that response arrives.
        lastId = "";
        mallIntegralPresenter.mallIntegralList(lastId, 8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_integral_list;
    }
}
