/*
 * Shows the communities the user follows as a paged list, with pull-to-refresh, load-more, opening
 * a community's detail page and toggling follow per row. Paging is keyed by lastId: an empty
 * lastId means a first page, so the response replaces the list, and each response stores the
 * server's last id for the next load-more request. Refresh and load-more both ask the presenter
 * for pages of 8, and loadCommListSuccess decides from the returned count whether more pages may
 * exist. A follow tap remembers its item in focusItem, so the later presenter callback can find
 * and redraw that row.
 */
package com.lanvevio.ui.activity.my;

import android.graphics.Color;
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
import com.lanvevio.R;
import com.lanvevio.adapter.my.MyCommListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.presenter.my.MyCommListPresrnter;
import com.lanvevio.ui.view.my.MyCommListView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 社区  已关注页面
 *
 */
public class CommunityListActivity extends BaseActivity<MyCommListPresrnter> implements MyCommListView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // Views below are bound by CommunityListActivity$$ViewBinder
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mTitlebar;
    RelativeLayout mRlBottomView;
    private ClassicsHeader mRefreshHeader;
    private String lastId = "";
    private MyCommListAdapter myCommListAdapter;
    private MyCommListPresrnter myCommListPresrnter;
    /**
     * Row index of the last child click. The focus responses update the row holding focusItem, as
     * it stands when the response arrives.
     */
    private int itemPositon;
    /**
     * Item whose follow button was last tapped; it is looked up with indexOf in the adapter data
     * when a follow response arrives, so it is found only if the current data still contains it.
     */
    private CommFunAttBean.DataBean.ListBean focusItem;

    @Override
    protected MyCommListPresrnter initPresenter() {
        // Kept in a field as well as returned, because the click, refresh and paging handlers call
        // it directly.
        myCommListPresrnter = new MyCommListPresrnter(this);
        return myCommListPresrnter;
    }

    @Override
    protected void initView() {
        // Status bar colour and dark status text are applied 10 ms after initView on a main-thread
        // Handler, not immediately.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, CommunityListActivity.this);
                StatusBarUtil.setStatusBarColor(CommunityListActivity.this, R.color.white);
            }
        }, 10);
        initTitle();
        initSwipeRefreshLayout();
        initAdapter();
        // First page request: lastId is still empty here, so the response replaces the adapter
        // data.
        myCommListPresrnter.commFunAttList(lastId, 8);
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        final TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle(R.string.my_community_title);
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityListActivity.this.onBackPressed();
            }
        });
    }
    /**
     *  初始化下拉刷新
     */
    private void initSwipeRefreshLayout()
    {
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        // Hides the last-refresh-time line in the pull-down header.
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCommListAdapter = new MyCommListAdapter(this);
        recyclerView.setAdapter(myCommListAdapter);
        // A zero change duration makes notifyItemChanged redraw a row without a cross-fade, which
        // is how the follow button flips.
        recyclerView.getItemAnimator().setChangeDuration(0);
        myCommListAdapter.setOnLoadMoreListener(this, recyclerView);
        myCommListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemPositon = position;
                switch (view.getId()) {
                    case R.id.iv_user_icon:
                    case R.id.rl_root_view:
                        // When noFastClick2 returns false, the tap is dropped.
                        if (!AppUtils.noFastClick2()) {
                            break;
                        }
                        Bundle bundle = new Bundle();
                        // Passes the tapped row's community id to CommunityDetailActivity in a
                        // Bundle.
                        bundle.putLong("communtiyId",
                                myCommListAdapter.getData().get(position).getCommunityId());
                        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                        break;
                    case R.id.tv_btn_focus:
                        if (AppUtils.noFastClick2()) {
                            focusItem = myCommListAdapter.getData().get(position);
                            // A row whose flag is true sends commFunAtt and one whose flag is
                            // false sends commCancelFunAtt; the matching callback then inverts the
                            // flag on that row.
                            if (myCommListAdapter.getData().get(position).isFocusFlag()) {
                                myCommListPresrnter.commFunAtt(myCommListAdapter.getData().get(position).getCommunityId());
                            } else {
                                myCommListPresrnter.commCancelFunAtt(myCommListAdapter.getData().get(position).getCommunityId());
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadCommListSuccess(CommFunAttBean commFunAttBean) {
        if (commFunAttBean != null && commFunAttBean.getData() != null && commFunAttBean.getData().getList() != null) {
            int pageLength = commFunAttBean.getData().getList().size();
            // An empty lastId marks a first page or a refresh, so the page replaces the list even
            // when it has no rows; later pages are appended only when they are non-empty.
            if (AppUtils.isSpace(lastId)) {
                myCommListAdapter.setNewData(commFunAttBean.getData().getList());
            } else if (pageLength > 0) {
                myCommListAdapter.addData(commFunAttBean.getData().getList());
            }
            // Stores the server cursor as text; for example, a last id of 120 becomes "120" and is
            // sent with the next load-more.
            lastId = commFunAttBean.getData().getLastId() + "";
            //关闭刷新
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            // A full page of 8 may have more after it, so load-more stays on; a shorter page, such
            // as 5 rows, turns load-more off and adds the no-more footer.
            if (pageLength == 8) {
                myCommListAdapter.setEnableLoadMore(true);
            } else {
                myCommListAdapter.setEnableLoadMore(false);
                initBomView();
                mRefreshLayoutAn.setEnableLoadmore(true);
            }
            // Ends the adapter's current load-more cycle once the enable state has been set.
            myCommListAdapter.loadMoreEnd(false);
            myCommListAdapter.loadMoreComplete();

        } else {
            // No usable list: the empty view is set only for a first page, so a failed later page
            // keeps the rows already loaded.
            if (AppUtils.isSpace(lastId)) {
                initEmptyView();
            }
            myCommListAdapter.setEnableLoadMore(false);
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            mRlBottomView.setVisibility(View.VISIBLE);
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
    }

    @Override
    public void loadAttentionList(FunAttenTionBean funAttenTionBean) {

    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it while it has no data.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        myCommListAdapter.setEmptyView(emptyView);
        TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_empty);
        ImageView Iv_EmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        Iv_EmptyIcon.setImageResource(R.mipmap.pic_shequ);
        tvTip.setText("暂无关注社区");
        tvTip.setTextSize(15);
        tvTip.setTextColor(Color.parseColor("#c0c0c0"));
        mRlBottomView.setVisibility(View.GONE);
    }

    /**
     * Shows "no more communities" as the adapter footer and hides the separate bottom view, so the
     * message appears once.
     */
    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        View bomView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        myCommListAdapter.setFooterView(bomView);
        TextView tvBom = (TextView) bomView.findViewById(R.id.tv_empty);
        tvBom.setText("暂无更多社区");
    }

    /**
     * Success of commFunAtt: clears the flag on the row holding focusItem and redraws only that row.
     */
    @Override
    public void loadCommFunAtt() {
        // indexOf returns -1 when focusItem is not in the current data, and then nothing is
        // updated.
        int index = myCommListAdapter.getData().indexOf(focusItem);
        if (index < 0) {
            return;
        }
        myCommListAdapter.getData().get(index).setFocusFlag(false);
        myCommListAdapter.notifyItemChanged(index);
    }

    @Override
    public void loadCommCancelFunAtt() {
        // Mirror of loadCommFunAtt: sets the flag back to true on the row that holds focusItem.
        int index = myCommListAdapter.getData().indexOf(focusItem);
        if (index < 0) {
            return;
        }
        myCommListAdapter.getData().get(index).setFocusFlag(true);
        myCommListAdapter.notifyItemChanged(index);
    }

    @Override
    public void loadFocusUsaer() {

    }

    @Override
    public void loadFocusCancelUser() {

    }
    @Override
    public void onLoadMoreRequested() {
        // Requests the page that follows the stored lastId cursor.
        myCommListPresrnter.commFunAttList(lastId, 8);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing lastId before the request makes loadCommListSuccess replace the list rather
        // than append to it.
        lastId = "";
        myCommListPresrnter.commFunAttList("", 8);
    }

    @Override
    public void onBackPressed() {
        // Posts the update_my_user_info tag before finishing, so subscribers can refresh user info
        // when this screen closes; the title bar's back button takes this path too.
        EventBus.getDefault().post("", "update_my_user_info");
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_list;
    }
}
