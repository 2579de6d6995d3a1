/*
 * Shows the user's saved items in a paged list with pull-to-refresh, load-more and per-row
 * removal. initView sets up the status bar, title bar, refresh header and adapter, then asks
 * CollectListPresenter for a first page of 8 with an empty lastId. The presenter answers through
 * loadCollectListSuccess and loadCollectCancel. lastId is the shared paging cursor: when it is
 * empty the result replaces the list, otherwise the result is appended, and each result stores the
 * server's next cursor. itemPosition and checkDialog carry the tapped row and its confirmation
 * dialog from the click handler to loadCollectCancel.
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

import com.lanvevio.R;
import com.lanvevio.adapter.my.MyCollectListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.CollectListBean;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.presenter.my.CollectListPresenter;
import com.lanvevio.ui.view.my.CollectListView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * description: 我的收藏
 */
public class MyCollectListActivity extends BaseActivity<CollectListPresenter> implements CollectListView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RelativeLayout mTitlebar;
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mRlBottomView;
    /**
     * The empty string marks a first-page load, as tested with AppUtils.isSpace, so onRefresh
     * resets it before requesting.
     */
    private String lastId = "";
    private MyCollectListAdapter myCollectListAdapter;
    private ClassicsHeader mRefreshHeader;

    /**
     * loadCollectCancel removes this index, so it must still point at the same row when the
     * removal result arrives.
     */
    private int itemPosition;
    private CollectListPresenter collectListPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect_list;
    }

    @Override
    protected CollectListPresenter initPresenter() {
        collectListPresenter = new CollectListPresenter(this);
        return collectListPresenter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //设置状态栏的颜色
                StatusBarUtil.setStatusTextColor(true, MyCollectListActivity.this);
                StatusBarUtil.setStatusBarColor(MyCollectListActivity.this, R.color.white);
            }
        }, 10);
        initTitle();
        initSwipeRefreshLayout();
        initAdapter();
        // 8 is the page size, and loadCollectListSuccess compares the returned count against the
        // same number to decide whether another page may exist.
        collectListPresenter.collectList(lastId, 8);
    }

    /**
     * 设置左上角的返回、标题
     */
    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("我的收藏");
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // The cast requires the layout's refresh header to be a ClassicsHeader; any other header
        // type throws ClassCastException here.
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();    //获取头部
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);    //请求下拉刷新
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCollectListAdapter = new MyCollectListAdapter(this);
        recyclerView.setAdapter(myCollectListAdapter);
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        myCollectListAdapter.setOnLoadMoreListener(this, recyclerView);
        myCollectListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition = position;
                // The bean is read before the switch so the dialog's click listener can capture it
                // and pass its objectId and type to collectDel.
                CollectListBean.DataBean.ListBean itemBean = myCollectListAdapter.getData().get(position);

                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.iv_del:
                        // delStatus 0 gives the plain prompt title, and any other value gives the
                        // deleted-post title; removal is offered in both cases.
                        String title = itemBean.getDelStatus() == 0 ? "提示" : "该动态已被删除";
                        checkDialog = new CheckDialog(MyCollectListActivity.this, title, "是否从您的收藏列表里移除", "取消", "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the confirm button sends collectDel; if the dialog passes
                                // any other view id to this listener, the default branch throws
                                // IllegalStateException.
                                switch (view.getId()) {
                                    case R.id.tv_submit:
                                        collectListPresenter.collectDel(itemBean.getObjectId(), itemBean.getType());
                                        break;
                                    default:
                                        throw new IllegalStateException("Unexpected value: " + view.getId());
                                }
                            }
                        });
                        checkDialog.show();
                        break;
                    case R.id.iv_user_icon:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(itemBean.getUserId() + "");
                        }
                        break;
                    case R.id.rl_root_view:
                        if (AppUtils.noFastClick2()) {
                            // Only type 1 items open a detail page. For them delStatus 1 shows a
                            // toast instead of navigating, and other types do nothing on a row
                            // tap.
                            if (itemBean.getType() == 1) {
                                if (1 == itemBean.getDelStatus()) {
                                    ToastUtils.showCenterToast("动态已失效");
                                    return;
                                }
                                Navigation.toSpeakDetail(itemBean.getObjectId(), false);
                            }
                        }
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
    }

    private void initEmptyView() {
        // Inflating against the RecyclerView's parent with attach set to false gives the view
        // layout params without adding it to that parent.
        View empty_view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        myCollectListAdapter.setEmptyView(empty_view);
        mRlBottomView.setVisibility(View.GONE);
    }

    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        // The footer is added only when a short page ends paging, and onRefresh removes it before
        // reloading.
        View bom_view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        myCollectListAdapter.setFooterView(bom_view);
        TextView textView = bom_view.findViewById(R.id.tv_empty);
        textView.setText("暂无更多收藏");
    }

    @Override
    public void loadCollectListSuccess(CollectListBean collectListBean) {
        if (collectListBean != null && collectListBean.getData() != null && collectListBean.getData().getList() != null) {
            int collectSize = collectListBean.getData().getList().size();
            // A first page replaces the adapter data. A later page appends, and an empty later
            // page leaves the list unchanged.
            if (AppUtils.isSpace(lastId)) {
                myCollectListAdapter.setNewData(collectListBean.getData().getList());
            } else {
                if (collectSize > 0) {
                    myCollectListAdapter.addData(collectListBean.getData().getList());
                }
            }
            // The cursor is stored as text so the next onLoadMoreRequested sends it back
            // unchanged.
            lastId = "" + collectListBean.getData().getLastId();
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            // For example, 8 rows keep adapter load-more on. 5 rows turn it off and add the "no
            // more" footer.
            if (collectSize == 8) {
                myCollectListAdapter.setEnableLoadMore(true);
            } else {
                myCollectListAdapter.setEnableLoadMore(false);
                initBomView();
                mRefreshLayoutAn.setEnableLoadmore(true);
            }
            // Both calls run after every successful response, whether or not more pages are
            // expected.
            myCollectListAdapter.loadMoreEnd(false);
            myCollectListAdapter.loadMoreComplete();
        } else {
            // A null response or missing list: on a first-page load the list is cleared, the empty
            // view is set and the refresh is finished. In every case adapter load-more stops and
            // the bottom view is shown.
            if (AppUtils.isSpace(lastId)) {
                ArrayList<CollectListBean.DataBean.ListBean> listBeanArrayList = new ArrayList<>();
                myCollectListAdapter.setNewData(listBeanArrayList);
                initEmptyView();
                mRefreshLayoutAn.finishRefresh();
            }
            myCollectListAdapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
    }

    private CheckDialog checkDialog;

    @Override
    public void loadCollectCancel() {
        if (checkDialog != null) {
            checkDialog.dismiss();
        }
        // With more than one row, only the tapped row is removed. When one row or none remains,
        // the data is replaced by an empty list and the empty view is set instead.
        if(myCollectListAdapter.getData()!=null && myCollectListAdapter.getData().size()>1){
            myCollectListAdapter.remove(itemPosition);
        }else {
            ArrayList<CollectListBean.DataBean.ListBean> listBeanArrayList = new ArrayList<>();
            myCollectListAdapter.setNewData(listBeanArrayList);
            initEmptyView();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after lastId, with the same page size of 8.
        collectListPresenter.collectList(lastId, 8);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        lastId = "";
        // Dropping the footer first matters because a short reply adds it again in initBomView;
        // without this, refreshes would leave a stale footer.
        myCollectListAdapter.removeAllFooterView();
        collectListPresenter.collectList("", 8);
    }

}
