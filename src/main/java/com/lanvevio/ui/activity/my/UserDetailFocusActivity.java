/*
 * Shows a paged list of the users one user follows, and on each row sends funAttUser or
 * funCancelAttUser or hands the user id to AppUtils.userHeadDetail. initView reads the target user
 * id from the intent, sets up refresh and the adapter, then requests the first page from the
 * presenter. The presenter replies through loadAttentionList, loadFocusUsaer, loadFocusCancelUser
 * and loadingView. lastId is the paging cursor they share: refresh clears it, each reply replaces
 * it, and load-more sends it back.
 */
package com.lanvevio.ui.activity.my;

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
import com.lanvevio.adapter.my.UserDetailFocusAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.my.UserDetailOtherFocusBean;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.presenter.my.UserDetailFocusPresenter;
import com.lanvevio.ui.view.my.UserDetailFocusView;
import com.lanvevio.utils.AccountManageUtil;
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
 * 关注列表
 */
public class UserDetailFocusActivity extends BaseActivity<UserDetailFocusPresenter> implements UserDetailFocusView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerView;

    SmartRefreshLayout mRefreshLayoutAn;

    RelativeLayout mTitlebar;
    RelativeLayout mRlBottomView;

    private ClassicsHeader mRefreshHeader;
    private UserDetailFocusPresenter userDetailFocusPresenter;
    private UserDetailFocusAdapter userDetailFocusAdapter;
    /**
     * Paging cursor included in each list request; it is empty for a first page, then set from the
     * lastId of each non-null reply.
     */
    private String lastId = "";
    /**
     * Row of the last tapped child view.
     */
    private int itemPositon;
    /**
     * Item whose follow button was last tapped. The follow callbacks update it if it is still in
     * the list.
     */
    private Object focusItem;
    /**
     * Target user whose follow list is shown; it remains empty if the intent has no extras, and is
     * sent that way.
     */
    private String otherUserId = "";


    @Override
    protected UserDetailFocusPresenter initPresenter() {
        // Stored so initView and the click listener can issue requests; initView relies on it, so
        // this must run first.
        userDetailFocusPresenter = new UserDetailFocusPresenter(this);
        return userDetailFocusPresenter;
    }

    @Override
    protected int getLayoutId() {
        // This layout has to provide rv_view, refreshLayout, titlebar and rl_bottom_view, or the
        // binder throws during bind.
        return R.layout.activity_user_detail_focus;
    }


    @Override
    protected void initView() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, UserDetailFocusActivity.this);
                StatusBarUtil.setStatusBarColor(UserDetailFocusActivity.this, R.color.color_00B3F1);
            }
        }, 10);
        initTitle();
        // Runs before the first request below, which sends otherUserId.
        initBundle();
        initSwipeRefreshLayout();
        initAdapter();
        // Every list request from this screen passes 0 as the second argument, where the fans
        // screen passes 1. The 8 is the page size checked in loadAttentionList.
        userDetailFocusPresenter.getFunAttOtherList(lastId, 0,otherUserId, 8);


    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            otherUserId=bundle.getString("otherUserId","");
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(mTitlebar);
        holder.defineTitle("关注");
        holder.defineLeft(R.mipmap.icon_back_white, view -> {
            this.onBackPressed();
        });
    }

    private void initSwipeRefreshLayout() {
        // The cast only works when the layout's refresh header is a ClassicsHeader; otherwise
        // ClassCastException is thrown.
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userDetailFocusAdapter = new UserDetailFocusAdapter(this);
        recyclerView.setAdapter(userDetailFocusAdapter);
        // With no change animation, a row redrawn by notifyItemChanged after a follow or cancel
        // updates without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        userDetailFocusAdapter.setOnLoadMoreListener(this, recyclerView);
        userDetailFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemPositon = position;
                UserDetailOtherFocusBean.DataBean.ListBean listBean = userDetailFocusAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_btn_focus:
                        if (AppUtils.noFastClick2()) {
                            if (!AccountManageUtil.isLogin(UserDetailFocusActivity.this)) {
                                ActivityUtils.startActivity(LoginActivity.class);
                                return;
                            }
                            // Remembered before the request so the reply locates this row by
                            // indexOf even if the list moved; a logged-out tap returns earlier and
                            // leaves it unchanged.
                            focusItem = listBean;
                            // isAttention 0 sends a follow request; every other value sends a
                            // cancel.
                            if (listBean.getIsAttention() == 0) {
                                userDetailFocusPresenter.funAttUser(listBean.getUserId());
                            } else {
                                userDetailFocusPresenter.funCancelAttUser(listBean.getUserId());
                            }
                        }
                        break;
                    case R.id.iv_user_icon:
                    case R.id.rl_root_view:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getUserId() + "");
                        }
                        break;
                }
            }
        });
    }

    /*空页面操作*/
    private void initEmptyView() {
        // Inflated with the RecyclerView's parent only for layout params, not attached; the
        // adapter displays it while it holds no data.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        userDetailFocusAdapter.setEmptyView(view);
        ImageView ivEmptyIcon = (ImageView) view.findViewById(R.id.iv_empty_icon);
        String imageUrl = SPUtils.getInstance().getString("emptyImage");
        // The URL is read from shared preferences under emptyImage; wuguanzhu2 is shown while
        // loading and if loading fails.
        Glide.with(this).load(imageUrl).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2)).into(ivEmptyIcon);
        mRlBottomView.setVisibility(View.GONE);
    }

    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        // Adds the no-more-follows note after the last row; a later full page clears it with
        // removeAllFooterView.
        View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        userDetailFocusAdapter.setFooterView(view);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setText("暂无更多关注");
    }

    /**
     * 关注用户
     */
    @Override
    public void loadFocusUsaer(FocusBean focusBean) {
        // A null reply or null data leaves type at 0, so the else branch runs.
        int type = 0;
        if (focusBean != null && focusBean.getData() != null) {
            type = focusBean.getData().getAttention();
        }
        // Looked up again instead of reusing the tapped position, because a refresh or appended
        // page may have moved or replaced the row. indexOf gives -1 then and nothing is updated.
        itemPositon = userDetailFocusAdapter.getData().indexOf(focusItem);
        if (itemPositon < 0) {
            return;
        }
        // Attention 1 in the reply stores 2 on the row; any other value stores 1. Neither is 0, so
        // the next tap on that row sends a cancel.
        if (1 == type) {
            userDetailFocusAdapter.getData().get(itemPositon).setIsAttention(2);
            userDetailFocusAdapter.notifyItemChanged(itemPositon);
        } else {
            userDetailFocusAdapter.getData().get(itemPositon).setIsAttention(1);
            userDetailFocusAdapter.notifyItemChanged(itemPositon);
        }
    }

    /**
     * 取消关注
     */
    @Override
    public void loadFocusCancelUser() {
        itemPositon = userDetailFocusAdapter.getData().indexOf(focusItem);
        if (itemPositon < 0) {
            return;
        }
        // Reset to 0, so the next tap on this row sends a follow request.
        userDetailFocusAdapter.getData().get(itemPositon).setIsAttention(0);
        userDetailFocusAdapter.notifyItemChanged(itemPositon);

    }

    /**
     * 关注请求
     */
    @Override
    public void loadAttentionList(UserDetailOtherFocusBean otherFocusBean) {
        // Null reply, data or list: the empty view appears only for a first page, load-more is
        // turned off, and an open refresh is finished.
        if (otherFocusBean == null || otherFocusBean.getData() == null || otherFocusBean.getData().getList() == null) {
            if (AppUtils.isSpace(lastId)) {
                initEmptyView();
            }
            userDetailFocusAdapter.setEnableLoadMore(false);
            // initEmptyView has just hidden the bottom view; making it visible here shows it
            // alongside the empty view.
            mRlBottomView.setVisibility(View.VISIBLE);
            mRefreshLayoutAn.setEnableLoadmore(true);
            if (mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            userDetailFocusAdapter.loadMoreComplete();
            return;
        }
        int size = otherFocusBean.getData().getList().size();
        // If AppUtils.isSpace accepts the cursor (empty after a refresh or on first load), the
        // list is replaced; otherwise the rows are appended.
        if (AppUtils.isSpace(lastId)) {
            userDetailFocusAdapter.setNewData(otherFocusBean.getData().getList());
            if (size == 0) {
                initEmptyView();
            }
        } else {
            if (size > 0) {
                userDetailFocusAdapter.addData(otherFocusBean.getData().getList());
            }
        }
        // The next load-more cursor comes from the reply, even one with zero rows.
        lastId = "" + otherFocusBean.getData().getLastId();

        if (mRefreshLayoutAn != null) {
            if (mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
        }
        // A full page of 8 keeps load-more on. For example, 8 rows on first load enable load-more;
        // a following reply of 5 appends them, turns load-more off and adds the no-more footer.
        if (size == 8) {
            userDetailFocusAdapter.removeAllFooterView();
            userDetailFocusAdapter.setEnableLoadMore(true);
        } else {
            userDetailFocusAdapter.setEnableLoadMore(false);
            initBomView();
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
        userDetailFocusAdapter.loadMoreEnd(false);
        userDetailFocusAdapter.loadMoreComplete();
    }

    @Override
    public void loadingView(boolean start) {
        // a page that failed: the refresh closes, and the next load-more asks for the page again
        if (!start) {
            if (mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            userDetailFocusAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the cursor of the last loaded page, with the same other arguments as the
        // first request.
        userDetailFocusPresenter.getFunAttOtherList(lastId, 0, otherUserId, 8);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cleared first so loadAttentionList handles the reply as a first page and replaces the
        // list rather than appending to it.
        lastId = "";
        userDetailFocusPresenter.getFunAttOtherList("", 0, otherUserId, 8);
    }
}
