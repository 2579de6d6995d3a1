/*
 * Shows a paged list of users that match a search keyword, with follow and unfollow buttons on
 * each row. A keyword set from outside resets paging, and the next time the fragment becomes
 * visible it asks the presenter for the first page. The presenter answers through
 * loadSearchUserSuccess, which replaces or extends the list and stores the lastId cursor for the
 * next pull-up. The fields keyword, lastId, loadMoerFlag and isFirstVisibale are shared by the
 * visibility, refresh, load-more and result callbacks, and they decide which page is requested
 * next. Follow taps remember the tapped item so that the response can update that one row.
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.search.SearchUserAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.ui.account.LoginActivity;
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

public class SearchUserFragment extends BaseFragment<SearchSpeakPresenter> implements SearchSpeakView, OnRefreshListener, OnLoadmoreListener {

    /**
     * Package-private rather than private because SearchUserFragment$$ViewBinder assigns these six
     * fields directly.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;

    private SearchSpeakPresenter searchSpeakPresenter;
    private ClassicsHeader mClassicsHeader;
    private SearchUserAdapter searchUserAdapter;
    /**
     * Becomes true once a page shorter than 8 items has arrived; while it is true, onLoadmore only
     * closes the footer and sends no request.
     */
    private boolean loadMoerFlag = false;
    protected boolean isFirstVisibale = true;//为 true 时，下次可见时重新加载第一页

    public static SearchUserFragment newInstance() {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected SearchSpeakPresenter initPresenter() {
        // Kept in its own field so the callbacks can call searchUser and the follow methods with
        // the concrete presenter type.
        searchSpeakPresenter = new SearchSpeakPresenter(this);
        return searchSpeakPresenter;
    }

    @Override
    protected void initView(View view) {
        initRefreshLayout();
        initAdapter();
        lastId = "";
    }

    private void initRefreshLayout() {
        // The cast assumes the layout's refresh header is a ClassicsHeader; any other header type
        // would throw here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableAutoLoadmore(false);//上提预加载
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60);
    }

    private void initAdapter() {
        searchUserAdapter = new SearchUserAdapter(getActivity());
        // With a change duration of 0, the notifyItemChanged calls after a follow response redraw
        // the row at once instead of animating it.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(searchUserAdapter);
        // Any IndexOutOfBoundsException during layout is printed, and that layout pass is
        // abandoned instead of the exception propagating.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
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
        searchUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The follow callbacks look up the row of the item recorded below when the response
                // arrives.
                itemPositon = position;
                switch (view.getId()) {
                    case R.id.tv_btn_focus: //点击关注
                        // When noFastClick2 reports a click too soon after the previous one, the
                        // tap is ignored.
                        if (!(AppUtils.noFastClick2()))
                            return;
                        // Without a login no request is sent; the login screen opens instead.
                        if (!AccountManageUtil.isLogin(getActivity())) {
                            ActivityUtils.startActivity(LoginActivity.class);
                            return;
                        }
                        // The bean itself is stored, not just the position, so the response can
                        // find the row again with indexOf even if the list has changed in between.
                        focusItem = searchUserAdapter.getData().get(position);
                        // An isAttention of 0 means the user is not followed and the tap sends a
                        // follow request; any other value sends an unfollow request.
                        if (searchUserAdapter.getData().get(position).getIsAttention() == 0)
                            searchSpeakPresenter.funAttUser(searchUserAdapter.getData().get(position).getUserId());
                        else
                            searchSpeakPresenter.funCancelAttUser(searchUserAdapter.getData().get(position).getUserId());
                        break;
                    case R.id.iv_user_icon:
                    case R.id.rl_root_view:
                        if (!(AppUtils.noFastClick2()))
                            return;
                        //点击个人头像
                        AppUtils.userHeadDetail("" + searchUserAdapter.getData().get(position).getUserId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 关注的item,以方便局部刷新
    private int itemPositon;
    private Object focusItem;

    @Override
    public void loadFocusUsaer(FocusBean focusBean) {
        // The row's new state defaults to 1 and becomes 2 only when the response's data reports
        // attention == 1; a null response or null data still marks the row as followed with 1.
        int isAtt = 1;
        if (focusBean != null && focusBean.getData() != null && 1 == focusBean.getData().getAttention())
            isAtt = 2;
        // If the remembered item is no longer in the list (indexOf gives -1), no row is updated.
        itemPositon = searchUserAdapter.getData().indexOf(focusItem);
        if (itemPositon < 0)
            return;
        searchUserAdapter.getData().get(itemPositon).setIsAttention(isAtt);
        searchUserAdapter.notifyItemChanged(itemPositon);
    }

    @Override
    public void loadFocusCancelUser() {
        itemPositon = searchUserAdapter.getData().indexOf(focusItem);
        if (itemPositon < 0)
            return;
        // Setting 0 makes the next tap on this row send a follow request again.
        searchUserAdapter.getData().get(itemPositon).setIsAttention(0);
        searchUserAdapter.notifyItemChanged(itemPositon);
    }

    @Override
    public void addSpeakLike() {

    }

    //搜索关键字
    private String keyword = "";

    public void setKeyword(String keyword) {
        // A blank keyword is ignored and the old keyword and paging are kept. A non-blank one only
        // resets the state; the request is sent later, from setUserVisibleHint.
        if (!AppUtils.isSpace(keyword)) {
            this.keyword = keyword;
            loadMoerFlag = false;
            lastId = "";
            isFirstVisibale = true;
        }
    }

    @Override
    public void loadSearchSpeakSuccess(SearchSpeakBean searchUserBean) {

    }

    private String lastId = "";

    @Override
    public void loadSearchUserSuccess(SearchUserBean searchUserBean) {
        mRefreshLayout.finishLoadmore();
        // An empty first page (lastId still empty) clears the list and shows the empty view.
        // lastId stays empty, so the next pull-up asks for the first page again.
        if (AppUtils.isSpace(lastId) && (searchUserBean == null || searchUserBean.getData() == null || searchUserBean.getData().getList() == null || searchUserBean.getData().getList().size() == 0)) {
            initEmptyView();
            searchUserAdapter.getData().clear();
            searchUserAdapter.notifyDataSetChanged();
            return;
        }
        // A later page with no list shows the end footer and leaves the items and the cursor
        // unchanged.
        if (searchUserBean == null || searchUserBean.getData() == null || searchUserBean.getData().getList() == null) {
            LogUtils.e("===========用户");
            setloadEndImg();
        } else {
            // Example: a reply of 5 items is below the page size of 8, so the end footer appears
            // and further pull-ups stop; a reply of 8 removes the footer, and more may be loaded.
            if (searchUserBean.getData().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
                searchUserAdapter.removeAllFooterView();
            }
            // An empty cursor means this reply is the first page, so it replaces the list;
            // otherwise it is appended.
            if (AppUtils.isSpace(lastId))
                searchUserAdapter.setNewData(searchUserBean.getData().getList());
            else
                searchUserAdapter.addData(searchUserBean.getData().getList());
            // The next onLoadmore request continues from this cursor.
            lastId = searchUserBean.getData().getLastId() + "";
        }
    }

    @Override
    public void loadSearchCommunitySuccess(SearchCommunityBean searchCommunityBean) {

    }

    @Override
    public void loadCommFunAtt() {

    }

    @Override
    public void loadCommCancelFunAtt() {

    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent for layout parameters but not attached; the
        // adapter shows it while its data is empty.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        searchUserAdapter.setEmptyView(view);
        TextView emptyText = view.findViewById(R.id.tv_empty);
        emptyText.setTextColor(Color.parseColor("#C0C0C0"));
        emptyText.setText("暂无相关内容");
        emptyText.setTextSize(15);
        ImageView iv_empty_icon = view.findViewById(R.id.iv_empty_icon);
        iv_empty_icon.setImageResource(R.mipmap.icon_no_speak);
        // Hides the loading indicators and closes the footer, so only the empty view remains
        // visible.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!loadMoerFlag) {
            // Requests the next page after lastId, 8 items at a time, for the current keyword.
            searchSpeakPresenter.searchUser(lastId, 8, 3, keyword);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When online, the cursor and the end flag are reset and the first page is requested. When
        // offline, a network-error empty view is shown and the list is left as it was.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                searchSpeakPresenter.searchUser("", 8, 3, keyword);
            }
        } else {
            View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
            searchUserAdapter.setEmptyView(view);
            TextView emptyText = view.findViewById(R.id.tv_empty);
            emptyText.setTextColor(Color.parseColor("#C0C0C0"));
            emptyText.setText("当前网络异常，点击重试");
            emptyText.setTextSize(15);
            ImageView iv_empty_icon = view.findViewById(R.id.iv_empty_icon);
            iv_empty_icon.setImageResource(R.mipmap.wangluoyichang);
        }
        // The result callbacks never finish the refresh, so this timer is what closes the header,
        // 2 seconds after the pull, whether a reply has arrived or not.
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check matters because unbind can clear mRefreshLayout before the
                // delayed task runs.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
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
        // Errors while inflating or attaching the end footer are logged instead of thrown.
        try {
            View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
            // The end footer stays until a full page arrives, when loadSearchUserSuccess removes
            // all footers.
            searchUserAdapter.setFooterView(view);
            TextView textView = view.findViewById(R.id.tv_empty);
            textView.setText("暂无更多相关用户");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Used whenever the list has reached its end: hides the loading views, closes the footer and
     * adds the end-of-results footer.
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
        // The first page is loaded only when the fragment becomes visible while isFirstVisibale is
        // true, for example after setKeyword with a new keyword.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isConnected()) {//请求网络数据
                        // Checked again inside the delayed task, so two visibility calls within
                        // 100 ms send only one request.
                        if (isFirstVisibale) {
                            isFirstVisibale = false;
                            lastId = "";
                            searchSpeakPresenter.searchUser(lastId, 8, 3, keyword);
                        }
                    } else {
                        // When offline, isFirstVisibale stays true, so the next time the fragment
                        // becomes visible it tries again.
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }
                }
            }, 100);
        }
    }
}
