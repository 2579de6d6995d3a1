/*
 * Shows the posts found by a search in a pull-to-refresh list, paging eight at a time with lastId
 * as the cursor. The presenter fetches pages and calls back loadSearchSpeakSuccess, which shows an
 * empty view, replaces the list when lastId is empty, or appends to it, then stores the next
 * cursor. The first fetch runs when the fragment first becomes visible; setKeyword only resets
 * state for that moment, while setSort and pull-to-refresh fetch the first page at once. Taps on a
 * row open the author, an image viewer or the post detail, or toggle a like on the row's data
 * before telling the presenter.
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
import com.lanvevio.adapter.search.SearchSpeakAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.ToViewImgDialog;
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

import java.util.ArrayList;
import java.util.List;

public class SearchSpeakFragment extends BaseFragment<SearchSpeakPresenter> implements SearchSpeakView, OnRefreshListener, OnLoadmoreListener {

    private ClassicsHeader mClassicsHeader;

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;

    private SearchSpeakAdapter searchSpeakAdapter;
    /**
     * True once a page shorter than eight items has arrived, marking the end; onLoadmore then only
     * closes the footer. A full page, a refresh or a new keyword sets it back to false.
     */
    private boolean loadMoerFlag = false;
    /**
     * Stays true until the first page is requested after the fragment becomes visible; setKeyword
     * sets it true again so the next time the fragment is shown, a new search runs.
     */
    protected boolean isFirstVisibale = true;

    /**
     * An empty value requests the first page and makes the next result replace the list; otherwise
     * it holds the lastId returned with the previous page, and results are appended.
     */
    private String  lastId = "";
    private String keyword = "";
    private int  sort = 1;

    private SearchSpeakPresenter searchSpeakPresenter;

    private int itemPosition;

    public static SearchSpeakFragment newInstance() {
        SearchSpeakFragment fragment = new SearchSpeakFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected SearchSpeakPresenter initPresenter() {
        searchSpeakPresenter = new SearchSpeakPresenter(this);
        return searchSpeakPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_speak;
    }

    @Override
    protected void initView(View view) {
        initRefreshLayout();//刷新
        initAdapter();
        // Cleared so that the first result after the view is created replaces the list rather than
        // appending to it.
        lastId = "";
    }


    private void initRefreshLayout() {
        // The cast needs the layout's refresh header to be a ClassicsHeader; any other header type
        // throws ClassCastException here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);//去掉下拉刷新的时间
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);   //开启/禁止NestedScrolling机制   ture打开
        // With automatic loading off, the next page is requested only when the user pulls up,
        // which calls onLoadmore.
        mRefreshLayout.setEnableAutoLoadmore(false);     //是否启用列表惯性滑动到底部时自动加载更多
        mRefreshLayout.setEnableLoadmore(true);      //开启和关闭加载更多
        mRefreshLayout.setEnableRefresh(true);       //开启和关闭下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);   //底部数据
        mRefreshLayout.setHeaderHeight(60);        //设置下拉刷新Header的高度
    }


    private void initAdapter() {
        searchSpeakAdapter = new SearchSpeakAdapter(getActivity());
        // A change duration of zero stops changed rows from cross-fading when the like count is
        // redrawn.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(searchSpeakAdapter);
        // An IndexOutOfBoundsException thrown while laying out children is printed and dropped
        // instead of crashing the app.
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

        searchSpeakAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Recorded before the switch.
                itemPosition = position;
                // The row object is read by position, and the like branch edits this same object
                // in place.
                SearchSpeakBean.DataBean.ListBean listBean = searchSpeakAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.iv_hot_icon://头像点击  查看用户详情
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getUserId() + "");
                        }
                        break;
                    case R.id.iv_img_a://1张
                    case R.id.iv_img_a_gif:
                    case R.id.iv_img_gif_one:
                    case R.id.iv_img_one:
                        if (AppUtils.noFastClick2()) {
                            toViewImg(1, listBean.getResources());
                        }
                        break;
                    case R.id.iv_img_b://2张
                    case R.id.iv_img_b_gif:
                        if (AppUtils.noFastClick2()) {
                            toViewImg(2, listBean.getResources());
                        }
                        break;
                    case R.id.iv_img_c://3张
                    case R.id.iv_img_c_gif:
                        if (AppUtils.noFastClick2()) {
                            toViewImg(3, listBean.getResources());
                        }
                        break;
                    case R.id.ll_comm:///查看动态  评论
                        if (AppUtils.noFastClick2()) {
                            bundle.putLong("speakId", listBean.getSpeakId());
                            bundle.putString("startPosition", "comm");
                            bundle.putString("infoFlag", "searchTabSpeak");
                            ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        }
                        break;
                    case R.id.ll_like_view:
                        if (AppUtils.noFastClick2()) {
                            if (AccountManageUtil.isLogin(getActivity())) {
                                // Likes are toggled on the row object before the server answers.
                                // With no likeLog, likeEndFlag flips: false to true adds one, so a
                                // count of 5 becomes 6, and a second tap sets it back to 5. With a
                                // likeLog, likeToFlag flips the other way round. A decrement never
                                // goes below zero, so a count of 0 stays 0. Only the branch that
                                // removes an existing logged like sends its likeId; every other
                                // call sends an empty id.
                                int likeCount = listBean.getLikeCount();
                                //点赞
                                if (listBean.getLikeLog() == null) {
                                    if (!listBean.isLikeEndFlag()) {
                                        listBean.setLikeEndFlag(true);
                                        listBean.setLikeCount((likeCount + 1));
                                        searchSpeakPresenter.speakLike(listBean.getSpeakId(), "");
                                    } else {
                                        listBean.setLikeEndFlag(false);
                                        if (likeCount == 0) {
                                            listBean.setLikeCount(0);
                                        } else {
                                            listBean.setLikeCount(likeCount - 1);
                                        }
                                        searchSpeakPresenter.speakLike(listBean.getSpeakId(), "");
                                    }
                                } else {
                                    //取消点赞
                                    if (listBean.isLikeToFlag()) {
                                        listBean.setLikeToFlag(false);
                                        listBean.setLikeCount((likeCount + 1));
                                        searchSpeakPresenter.speakLike(listBean.getSpeakId(), "");
                                    } else {
                                        listBean.setLikeToFlag(true);
                                        if (likeCount == 0) {
                                            listBean.setLikeCount(0);
                                        } else {
                                            listBean.setLikeCount(likeCount - 1);
                                        }
                                        searchSpeakPresenter.speakLike(listBean.getSpeakId(), listBean.getLikeLog().getLikeId() + "");
                                    }
                                }
                            } else {
                                toLogin();
                            }
                        }
                        break;
                    case R.id.ll_root_item://跳转到动态详情
                        if (AppUtils.noFastClick()) {
                            bundle.putLong("speakId", listBean.getSpeakId());
                            bundle.putString("infoFlag", "searchTabSpeak");
                            ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void addSpeakLike() {
        // The whole list is redrawn, since other rows may have been clicked before this callback.
        searchSpeakAdapter.notifyDataSetChanged();
    }


    /**
     * Collects the URLs of all the post's resources in order and opens the viewer with type 1, 2
     * or 3, chosen by whether image view a, b or c was tapped. Empty resources give an empty list.
     */
    private void toViewImg(int type, List<SearchSpeakBean.DataBean.ListBean.ResourcesBean> listBeans) {
        List<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            imgUrls.add(listBeans.get(i).getUrl());
        }
        new ToViewImgDialog(getActivity(), type, imgUrls).show();
    }

    /**
     * 搜索关键字
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        // Ignores a blank keyword. It does not search by itself: it resets paging and
        // isFirstVisibale, and setUserVisibleHint fetches on the next show.
        if (!AppUtils.isSpace(keyword)) {
            this.keyword = keyword;
            loadMoerFlag = false;
            lastId = "";
            isFirstVisibale = true;
        }
    }

    /**
     * 设置排序方式
     *
     * @param sort
     */
    public void setSort(int sort) {
        // Fetches the first page at once with the new sort. This needs searchSpeakPresenter, which
        // is assigned only in initPresenter.
        this.sort = sort;
        lastId = "";
        searchSpeakPresenter.searchSpeak("", 8, 1, keyword,sort);
    }


    //加载动态
    @Override
    public void loadSearchSpeakSuccess(SearchSpeakBean searchSpeakBean) {
        // The load-more footer is closed first, on every path, so it never stays spinning whatever
        // the result.
        mRefreshLayout.finishLoadmore();
        // A first-page request, shown by an empty lastId, that returns no list or an empty one
        // shows the empty view and clears any old rows.
        if (AppUtils.isSpace(lastId) && (searchSpeakBean == null || searchSpeakBean.getData() == null
                || searchSpeakBean.getData().getList() == null
                || searchSpeakBean.getData().getList().size() == 0)) {
            initEmptyView();
            searchSpeakAdapter.getData().clear();
            searchSpeakAdapter.notifyDataSetChanged();
        } else {
            if (searchSpeakBean != null && searchSpeakBean.getData() != null && searchSpeakBean.getData().getList() != null) {
                // Eight matches the page size passed to searchSpeak. For example, five items means
                // the end is reached: the end footer is shown and further loads are blocked. Eight
                // items removes that footer so another page can be requested.
                if (searchSpeakBean.getData().getList().size() < 8) {
                    setloadEndImg();
                    loadMoerFlag = true;
                } else {
                    searchSpeakAdapter.removeAllFooterView();
                    loadMoerFlag = false;
                }
                // An empty cursor means this result answers a first-page request, so it replaces
                // the rows; otherwise it is appended.
                if (AppUtils.isSpace(lastId)) {
                    searchSpeakAdapter.setNewData(searchSpeakBean.getData().getList());
                } else {
                    searchSpeakAdapter.addData(searchSpeakBean.getData().getList());
                }
                // Stores the cursor for the next onLoadmore request.
                lastId = searchSpeakBean.getData().getLastId() + "";
            } else {
                // A later page with no data is treated as the end of the list, but loadMoerFlag is
                // left unchanged here.
                setloadEndImg();
            }
        }

    }

    //搜索为空
    private void initEmptyView() {
        // The view is inflated against the RecyclerView's parent without being attached, so its
        // layout params resolve and the adapter is the only owner of the view.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        searchSpeakAdapter.setEmptyView(emptyView);
        TextView tv_empty_des = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty_des.setTextColor(Color.parseColor("#C0C0C0"));
        tv_empty_des.setText("暂无相关内容");
        tv_empty_des.setTextSize(15);
        ImageView iv_empty_icon = emptyView.findViewById(R.id.iv_empty_icon);
        iv_empty_icon.setImageResource(R.mipmap.icon_no_speak);
        // Hides the loading indicators so that only the empty view is seen.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }


    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // While more pages may exist, this requests the page after lastId; once the end is
        // reached, it only closes the footer.
        if (!loadMoerFlag) {
            searchSpeakPresenter.searchSpeak(lastId, 8, 1, keyword,sort);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The null check guards against a refresh arriving after unbind has cleared the views.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                searchSpeakPresenter.searchSpeak("", 8, 1, keyword,sort);
            }
        } else {
            // When offline, only the adapter's empty view is swapped for a network-error message;
            // the rows and paging state stay as they were.
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
            searchSpeakAdapter.setEmptyView(emptyView);
            TextView tv_empty_des = (TextView) emptyView.findViewById(R.id.tv_empty);
            tv_empty_des.setTextColor(Color.parseColor("#C0C0C0"));
            tv_empty_des.setText("当前网络异常，点击重试");
            tv_empty_des.setTextSize(15);
            ImageView iv_empty_icon = emptyView.findViewById(R.id.iv_empty_icon);
            iv_empty_icon.setImageResource(R.mipmap.wangluoyichang);
        }
        // Runs on both paths, because loadSearchSpeakSuccess finishes load-more but never
        // finishRefresh.
        stopRefresh();
    }


    /**
     * 结束刷新
     */
    private void stopRefresh() {
        // Closes the refresh header two seconds later if it is still refreshing. The null check
        // covers views cleared by unbind in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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

    /**
     * 底部view
     */
    private void initBomView() {
        View bombView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Each call sets the end-of-list footer again; loadSearchSpeakSuccess removes it when a
        // full page arrives.
        searchSpeakAdapter.setFooterView(bombView);
        TextView tv_des = (TextView) bombView.findViewById(R.id.tv_empty);
        tv_des.setText("暂无更多相关动态");
    }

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
        // The 100 ms delay runs the first search shortly after the tab is shown.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isConnected()) {
                        // The flag is checked again, so a visibility change repeated within the
                        // delay still sends only one first-page request.
                        if (isFirstVisibale) {
                            isFirstVisibale = false;
                            lastId = "";
                            searchSpeakPresenter.searchSpeak(lastId, 8, 1, keyword,sort);
                        }
                    } else {
                        // isFirstVisibale stays true here, so showing the fragment again retries
                        // the search.
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }
                }
            }, 100);
        }
    }


    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }


    /**
     * The view interface also reports user, community and follow results; this fragment does
     * nothing with them.
     */
    @Override
    public void loadFocusCancelUser() {

    }

    @Override
    public void loadCommCancelFunAtt() {

    }

    @Override
    public void loadCommFunAtt() {

    }

    @Override
    public void loadSearchUserSuccess(SearchUserBean searchUserBean) {

    }


    @Override
    public void loadFocusUsaer(FocusBean focusBeans) {

    }

    @Override
    public void loadSearchCommunitySuccess(SearchCommunityBean searchCommunityBean) {

    }
}
