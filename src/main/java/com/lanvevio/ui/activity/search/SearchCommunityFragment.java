/*
 * Shows the community results of a keyword search as a pull-to-refresh, pull-to-load-more list,
 * where the user can open a community or follow and unfollow it. Requests go out through
 * SearchSpeakPresenter, and its callbacks loadSearchCommunitySuccess, loadCommFunAtt,
 * loadCommCancelFunAtt and loadingView update the adapter and the loading views. Paging uses a
 * cursor: lastId is empty for the first page and afterwards holds the cursor from the last
 * response, while loadMoerFlag marks that the final page has arrived. setKeyword only resets this
 * state; the search itself runs when the page next becomes visible.
 */
package com.lanvevio.ui.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.search.SearchCommunityAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.presenter.search.SearchSpeakPresenter;
import com.lanvevio.ui.view.search.SearchSpeakView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SearchCommunityFragment extends BaseFragment<SearchSpeakPresenter> implements SearchSpeakView, OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshLayout;


    RecyclerView mRecyclerView;
    private ClassicsHeader mClassicsHeader;
    /**
     * Stays true until setUserVisibleHint sends the first search for the current keyword;
     * setKeyword sets it back to true so the next time the page becomes visible it searches again.
     */
    protected boolean isFirstVisibale = true;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    private SearchCommunityAdapter searchCommunityAdapter;


    View viewLoad;

    /**
     * Position of the most recent child click.
     */
    private int itemPositon;

    /**
     * Id of the community whose follow request was last sent; loadCommFunAtt finds the row by this
     * id rather than by itemPositon, so if the list was refreshed or extended in the meantime, the
     * right row is still updated, or none.
     */
    private long followCommunityId;

    private long cancelFollowCommunityId;

    /**
     * Set when a response held fewer than 8 items; while it is true, onLoadmore closes the footer
     * without sending a request.
     */
    private boolean loadMoerFlag = false;

    /**
     * Cursor sent to searchCommunity; while it is empty, the next response replaces the list,
     * otherwise the response is appended.
     */
    private String lastId = "";

    ClassicsFooter footerLoadView;

    public static SearchCommunityFragment newInstance() {
        SearchCommunityFragment fragment = new SearchCommunityFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_search_community;
    }

    private SearchSpeakPresenter searchSpeakPresenter;

    @Override
    protected SearchSpeakPresenter initPresenter() {
        // Kept in a field as well as returned, because the click listener and the paging methods
        // call the presenter through this field.
        searchSpeakPresenter = new SearchSpeakPresenter(this);
        return searchSpeakPresenter;
    }

    @Override
    protected void initView(View view) {
        initRefreshLayout();
        initAdapter();
        // Cleared after setup so the first response is treated as page one.
        lastId = "";
    }

    private void initRefreshLayout() {
        // The cast assumes the layout's header is the ClassicsHeader widget; any other header
        // class fails here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        // With auto load-more off, the next page is requested only when the user pulls up and
        // onLoadmore runs.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60f);
    }


    private void initAdapter() {
        searchCommunityAdapter = new SearchCommunityAdapter(getActivity());
        // A zero change duration makes notifyItemChanged after a follow toggle redraw the row
        // without a cross-fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(searchCommunityAdapter);
        // Swallow IndexOutOfBoundsException thrown during layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        searchCommunityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before any request.
                itemPositon = position;
                switch (view.getId()) {
                    case R.id.iv_user_icon:
                    case R.id.rl_root_view:
                        if (AppUtils.noFastClick2()) {
                            Bundle bundle = new Bundle();
                            // The extra is stored under this key exactly as spelled, with the
                            // community id of the clicked row.
                            bundle.putLong("communtiyId", searchCommunityAdapter.getData().get(position).getCommunityId());
                            ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                        }
                        break;
                    case R.id.tv_btn_focus:
                        if (AppUtils.noFastClick2()) {
                            // A logged-out user is sent to login and no follow request is made;
                            // the click is not replayed after login.
                            if (!AccountManageUtil.isLogin(getActivity())) {
                                ActivityUtils.startActivity(LoginActivity.class);
                            } else {
                                // An attention flag of 0 means not followed, so the click follows;
                                // any other value unfollows. The row's flag changes only in the
                                // success callbacks, not here.
                                if (searchCommunityAdapter.getData().get(position).getIsAttentionCommunity() == 0) {
                                    followCommunityId = searchCommunityAdapter.getData().get(position).getCommunityId();
                                    searchSpeakPresenter.commFunAtt(searchCommunityAdapter.getData().get(position).getCommunityId());
                                } else {
                                    cancelFollowCommunityId = searchCommunityAdapter.getData().get(position).getCommunityId();
                                    searchSpeakPresenter.commCancelFunAtt(searchCommunityAdapter.getData().get(position).getCommunityId());
                                }
                            }
                        }
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
    }


    /**
     * The speak, user and focus callbacks of SearchSpeakView have empty bodies in this community
     * list.
     */
    @Override
    public void loadSearchSpeakSuccess(SearchSpeakBean searchSpeakBean) {

    }

    @Override
    public void loadSearchUserSuccess(SearchUserBean searchUserBean) {

    }

    @Override
    public void loadFocusUsaer(FocusBean focusBean) {

    }

    @Override
    public void loadFocusCancelUser() {

    }

    @Override
    public void addSpeakLike() {

    }

    @Override
    public void loadCommFunAtt() {
        // Example: the user follows community 42 at row 3, then a refresh moves 42 to row 1; the
        // search finds row 1 and sets its flag to 1. If 42 is no longer listed, the search returns
        // -1 and the method returns early.
        int position = findCommunityPosition(followCommunityId);
        if (position < 0) {
            return;
        }
        searchCommunityAdapter.getData().get(position).setIsAttentionCommunity(1);
        searchCommunityAdapter.notifyItemChanged(position);
    }

    private int findCommunityPosition(long communityId) {
        // Linear scan that returns the first row with this id, or -1 when none matches; rows with
        // a duplicate id after the first are never updated.
        for (int i = 0; i < searchCommunityAdapter.getData().size(); i++) {
            if (searchCommunityAdapter.getData().get(i).getCommunityId() == communityId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void loadCommCancelFunAtt() {
        int position = findCommunityPosition(cancelFollowCommunityId);
        if (position < 0) {
            return;
        }
        searchCommunityAdapter.getData().get(position).setIsAttentionCommunity(0);
        searchCommunityAdapter.notifyItemChanged(position);
    }

    private String keyword = "";

    public void setKeyword(String keyword) {
        // A blank keyword is ignored, so the previous keyword and paging state stay as they were.
        if (!AppUtils.isSpace(keyword)) {
            this.keyword = keyword;
            loadMoerFlag = false;
            lastId = "";
            isFirstVisibale = true;

        }
    }


    @Override
    public void loadSearchCommunitySuccess(SearchCommunityBean searchCommunityBean) {
        // Only load-more is closed here; the refresh header is closed by the timer in stopRefresh.
        mRefreshLayout.finishLoadmore();
        // A first page with a null response, null data, a null list or no items clears the list
        // and shows the empty view.
        if (AppUtils.isSpace(lastId) && (searchCommunityBean == null
                || searchCommunityBean.getData() == null
                || searchCommunityBean.getData().getList() == null
                || searchCommunityBean.getData().getList().size() == 0)) {
            initEmptyView();
            searchCommunityAdapter.getData().clear();
            searchCommunityAdapter.notifyDataSetChanged();

        } else if (searchCommunityBean != null
                && searchCommunityBean.getData() != null
                && searchCommunityBean.getData().getList() != null) {
            // Fewer than 8 items, the page size requested, means no further pages. For example, 5
            // items set loadMoerFlag and add the end footer, while exactly 8 keep paging on and
            // remove the footer.
            if (searchCommunityBean.getData().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
                searchCommunityAdapter.removeAllFooterView();
            }
            // lastId still holds the cursor of the request being answered, so an empty value means
            // page one and the data is replaced.
            if (AppUtils.isSpace(lastId)) {
                searchCommunityAdapter.setNewData(searchCommunityBean.getData().getList());
            } else {
                searchCommunityAdapter.addData(searchCommunityBean.getData().getList());
            }
            // The new cursor is stored after the data is placed, so the next onLoadmore continues
            // from it.
            lastId = searchCommunityBean.getData().getLastId() + "";
        } else {
            // Reached on a later page when the response, its data or its list is null: only the
            // end footer is shown, and loadMoerFlag keeps its value.
            setloadEndImg();
        }
    }


    private void initEmptyView() {
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // shows it while it holds no data.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        searchCommunityAdapter.setEmptyView(emptyView);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setTextColor(Color.parseColor("#C0C0C0"));
        tvEmpty.setText("暂无相关内容");
        tvEmpty.setTextSize(15);
        ImageView emptyIcon = emptyView.findViewById(R.id.iv_empty_icon);
        emptyIcon.setImageResource(R.mipmap.icon_no_speak);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // While loadMoerFlag is set, the footer is just closed and the pull-up does nothing. The 8
        // passed here matches the size test in loadSearchCommunitySuccess.
        if (!loadMoerFlag) {
            searchSpeakPresenter.searchCommunity(lastId, 8, 4, keyword);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            if (null != mRefreshLayout) {
                // Shows the progress views and restarts from an empty cursor, so the response
                // replaces the list.
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                searchSpeakPresenter.searchCommunity("", 8, 4, keyword);
            }
        } else {
            // Offline, the adapter's empty view becomes a network-error message; existing rows
            // stay, so the message appears only when the list is empty.
            View netErrorView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
            searchCommunityAdapter.setEmptyView(netErrorView);
            TextView emptyView = netErrorView.findViewById(R.id.tv_empty);
            emptyView.setTextColor(Color.parseColor("#C0C0C0"));
            emptyView.setText("当前网络异常，点击重试");
            emptyView.setTextSize(15);
            ImageView errorImage = netErrorView.findViewById(R.id.iv_empty_icon);
            errorImage.setImageResource(R.mipmap.wangluoyichang);
        }
        // Runs on both branches, so the refresh header closes after 2 seconds whether or not a
        // response has arrived.
        stopRefresh();
    }

    private void stopRefresh() {
        // The Handler uses the calling thread's looper; the check inside skips the call if the
        // view was unbound or the refresh already ended during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }, 2000);
    }

    @Override
    public void loadingView(boolean start) {
        // a page that failed: the footer closes, and pulling up asks for the page again
        if (!start) {
            mRefreshLayout.finishLoadmore();
        }
    }

    private void initBomView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Given to the adapter as its footer; removeAllFooterView in loadSearchCommunitySuccess
        // takes it away again when a full page arrives.
        searchCommunityAdapter.setFooterView(emptyView);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无更多相关社区");
    }

    /**
     * Hides the loading views, closes load-more and shows the end-of-list footer.
     */
    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
        initBomView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the page becomes visible for a keyword does it trigger a search;
        // later visibility changes do nothing until setKeyword resets the flag.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isConnected()) {
                        // The flag is checked again after the delay so that two quick visibility
                        // changes send one request. It is cleared only when a request is sent, so
                        // after the offline toast the next visible event tries again.
                        if (isFirstVisibale) {
                            isFirstVisibale = false;
                            lastId = "";
                            searchSpeakPresenter.searchCommunity(lastId, 8, 4, keyword);
                        }
                    } else {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }
                }
            }, 100);
        }
    }
}
