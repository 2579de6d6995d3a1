/*
 * Shows the results of a keyword search in three lists: one best-match community row, up to four
 * more communities in a two-column grid, and a paged list of speak posts. Each fetch calls
 * SearchDataPresenter.searchHome with the lastId cursor and a page size of 8. The first fetch runs
 * 250 ms after the fragment first becomes visible, and later ones come from setKeyword or
 * pull-to-refresh. loadSearchHomeSuccess refills the adapters and moves the cursor forward; an
 * empty lastId means the result replaces the speak list instead of being added to it. Speak-row
 * taps open image viewers, user pages or speak detail, or change like state locally before calling
 * speakLike.
 */
package com.lanvevio.ui.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.search.SearchAccurateCommAdapter;
import com.lanvevio.adapter.search.SearchHomeCommunityAdapter;
import com.lanvevio.adapter.search.SpeakWithContentAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.search.SearchHomeBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.presenter.search.SearchDataPresenter;
import com.lanvevio.ui.view.search.SearchSpeakEvaView;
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

public class SearchHomeFragment extends BaseFragment<SearchDataPresenter> implements SearchSpeakEvaView, View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    /**
     * Stays true until the first fetch from setUserVisibleHint starts. While it is true,
     * setKeyword only stores the keyword and leaves the fetch to that delayed first call.
     */
    protected boolean isFirstVisibale = true;
    private SearchHomeCommunityAdapter searchCommunityAdapter;
    private SpeakWithContentAdapter speakWithContentAdapter;
    private SearchDataPresenter searchDataPresenter;
    /**
     * Paging cursor for speak posts, taken from each response. The empty string marks a first page
     * and is set again by setKeyword, onRefresh and the first-visible fetch.
     */
    private String lastId = "";
    private String keyword = "";
    /**
     * Set true when a response page has fewer than eight speak rows, and false when it has eight
     * or more and on every reset.
     */
    private boolean loadMoerFlag = false;
    private ClassicsHeader mClassicsHeader;
    private SearchAccurateCommAdapter searchAccurateCommAdapter;
    /**
     * Position of the speak row clicked last.
     */
    private int itemPosition;

    /**
     * Creates the fragment with an empty arguments Bundle. The keyword arrives later through
     * setKeyword.
     */
    public static SearchHomeFragment newInstance() {
        SearchHomeFragment fragment = new SearchHomeFragment();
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
        return R.layout.fragment_search_home;
    }

    @Override
    protected SearchDataPresenter initPresenter() {
        // The presenter is also kept in a field so the click handlers and callbacks can call it
        // directly.
        searchDataPresenter = new SearchDataPresenter(this);

        return searchDataPresenter;
    }


    @Override
    protected void initView(View parentView) {
        initAdapter();

        initSwipeRefreshLayout();
    }


    /**
     * Builds the three lists. Both community listeners open CommunityDetailActivity with the
     * tapped row's community id stored under the key "communtiyId".
     */
    private void initAdapter() {
        searchAccurateCommAdapter = new SearchAccurateCommAdapter(getActivity());//精准匹配的社区
        mRecyUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyUser.setAdapter(searchAccurateCommAdapter);
        searchAccurateCommAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_comm_head:
                    case R.id.ll_root_item:
                        // When AppUtils.noFastClick2 returns false, the tap is ignored.
                        if (AppUtils.noFastClick2()) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("communtiyId", searchAccurateCommAdapter.getData().get(position).getCommunityId());
                            ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                        }

                        break;
                    default:
                        // Any other clicked child id throws, so a new clickable child in the row
                        // layout needs its own case here.
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });

        searchCommunityAdapter = new SearchHomeCommunityAdapter(getActivity());
        // Two columns, so the at most four extra communities fill two rows.
        mRecyCommunity.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyCommunity.setAdapter(searchCommunityAdapter);
        searchCommunityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_comm_head:
                    case R.id.ll_root_item:
                        if (AppUtils.noFastClick2()) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("communtiyId", searchCommunityAdapter.getData().get(position).getCommunityId());
                            ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                        }

                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });

        speakWithContentAdapter = new SpeakWithContentAdapter(getActivity());
        mRecySpeak.getItemAnimator().setChangeDuration(0);//取消默认的item变化动画
        mRecySpeak.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecySpeak.setAdapter(speakWithContentAdapter);
        // Reads the tapped row's bean by position. The single Bundle is filled only by the
        // branches that start SpeakDetailActivity.
        speakWithContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Recorded before the switch.
            itemPosition = position;
            SearchHomeBean.DataBean.SpeakMap.ListSpeakBean speakBean = speakWithContentAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                // For the image cases, the number passed to toViewImg is 1, 2 or 3 for the first,
                // second or third image tile, with GIF tiles counted the same way.
                case R.id.iv_img_a:
                case R.id.iv_img_one:
                case R.id.iv_img_gif_one:

                case R.id.iv_img_a_gif:
                    if (AppUtils.noFastClick2()) {

                        toViewImg(1, speakBean.getResources());
                    }

                    break;

                case R.id.iv_img_b:
                case R.id.iv_img_b_gif:

                    if (AppUtils.noFastClick2()) {

                        toViewImg(2, speakBean.getResources());
                    }


                    break;
                case R.id.iv_img_c:
                case R.id.iv_img_c_gif:

                    if (AppUtils.noFastClick2()) {

                        toViewImg(3, speakBean.getResources());
                    }


                    break;

                case R.id.iv_hot_icon:  //头像
                    if (AppUtils.noFastClick2()) {
                        AppUtils.userHeadDetail("" + speakBean.getUserId());
                    }

                    break;

                case R.id.ll_comm:   //点击comm
                    if (AppUtils.noFastClick2()) {
                        // Same as a row tap, but it also puts startPosition "comm" and uses the
                        // noFastClick2 guard.
                        bundle.putLong("speakId", speakBean.getSpeakId());
                        bundle.putString("startPosition", "comm");
                        bundle.putString("infoFlag", "searchTabSpeak");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                    }

                    break;

                case R.id.ll_root_item:
                    // The row tap uses AppUtils.noFastClick, not noFastClick2 as the other cases
                    // do.
                    if (AppUtils.noFastClick()) {
                        bundle.putLong("speakId", speakBean.getSpeakId());
                        bundle.putString("infoFlag", "searchTabSpeak");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                    }

                    break;

                // Changes the like count and flags locally before the request. With likeLog null,
                // likeEndFlag alternates: from count 5 a tap gives 6 with the flag true, and the
                // next tap gives 5 with the flag false; both send an empty like id. With likeLog
                // set, likeToFlag alternates: the first tap lowers the count, never below 0, and
                // sends likeLog's likeId, and the next tap raises it again and sends an empty id.
                case R.id.ll_like_view: {   //点击ICON
                    if (AppUtils.noFastClick2()) {

                        if (AccountManageUtil.isLogin(getActivity())) {
                            int likeC = speakBean.getLikeCount();
                            if (speakBean.getLikeLog() == null) {    //喜点请求
                                if (!speakBean.isLikeEndFlag()) {
                                    speakBean.setLikeEndFlag(true);
                                    speakBean.setLikeCount(likeC + 1);
                                    searchDataPresenter.speakLike(speakBean.getSpeakId(), "");
                                } else {  //取消喜点
                                    speakBean.setLikeEndFlag(false);
                                    if (likeC == 0) {
                                        speakBean.setLikeCount(0);
                                    } else {
                                        speakBean.setLikeCount(likeC - 1);
                                    }

                                    searchDataPresenter.speakLike(speakBean.getSpeakId(), "");
                                }
                            } else {   //取消请求
                                if (!speakBean.isLikeToFlag()) {
                                    speakBean.setLikeToFlag(true);
                                    if (likeC == 0) {
                                        speakBean.setLikeCount(0);
                                    } else {
                                        speakBean.setLikeCount(likeC - 1);
                                    }

                                    searchDataPresenter.speakLike(speakBean.getSpeakId(), speakBean.getLikeLog().getLikeId() + "");
                                } else {
                                    speakBean.setLikeToFlag(false);
                                    speakBean.setLikeCount(likeC + 1);
                                    searchDataPresenter.speakLike(speakBean.getSpeakId(), "");
                                }
                            }


                        } else {
                            // A logged-out user is sent to login and the bean is left unchanged.
                            toLogin();

                        }
                    }

                }
                break;

                default:
                    // Any child id not listed above throws.
                    throw new IllegalStateException("Unexpected value: " + view.getId());
            }
        });
    }


    /**
     * Called by the presenter after speakLike succeeds. The count and flags were already changed
     * in the click handler, so only a redraw is left to do.
     */
    @Override   //Speak喜点成功回调
    public void addSpeakLike() {
        // The whole list is redrawn, since other rows may have been clicked before this callback.
        speakWithContentAdapter.notifyDataSetChanged();
    }

    /**
     * @param i                 1是点击一张图,以后顺延
     * @param resourcesBeanList
     */
    private void toViewImg(int i, List<SearchHomeBean.DataBean.SpeakMap.ListSpeakBean.Resources> resourcesBeanList) {
        // Collects each resource's URL in list order and passes all of them, with the index i, to
        // ToViewImgDialog.
        List<String> urls = new ArrayList<>();
        for (int j = 0; j < resourcesBeanList.size(); j++) {
            urls.add(resourcesBeanList.get(j).getUrl());
        }
        new ToViewImgDialog(getActivity(), i, urls).show();   //浏览图片的 大图对话框

    }

    private void initEmptyView() {

        // Inflated against the speak list's parent so layout params resolve, but not attached,
        // because the adapter places the empty view itself. Each call inflates a new view.
        View empty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecySpeak.getParent(), false);
        speakWithContentAdapter.setEmptyView(empty);
        speakWithContentAdapter.isUseEmpty(true);
        TextView emptyTv = empty.findViewById(R.id.tv_empty);
        emptyTv.setTextColor(Color.parseColor("#C0C0C0"));
        emptyTv.setText("暂无相关内容");
        emptyTv.setTextSize(15);
        ImageView iv_icon = empty.findViewById(R.id.iv_empty_icon);
        iv_icon.setImageResource(R.mipmap.wuguanzhu2);
    }


    private void initSwipeRefreshLayout() {
        // The cast assumes the layout's refresh header is a ClassicsHeader; any other header type
        // throws here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
        mRefreshLayoutAn.setEnableNestedScroll(true);
        // With auto load off, onLoadmore runs only when the user pulls up at the bottom.
        mRefreshLayoutAn.setEnableAutoLoadmore(false);//是否在列表滚动到底部时自动加载更多
        mRefreshLayoutAn.setEnableLoadmore(true);
        mRefreshLayoutAn.setEnableRefresh(true);
        mRefreshLayoutAn.setOnLoadmoreListener(this);
    }

    /**
     * A blank keyword, as judged by AppUtils.isSpace, is ignored and keeps the old keyword and
     * cursor. A real one resets the cursor so the next result counts as a first page.
     */
    public void setKeyword(String keyword) {
        if (!AppUtils.isSpace(keyword)) {
            this.keyword = keyword;
            lastId = "";
            loadMoerFlag = false;

            if (!isFirstVisibale) {   //Fragment切换页面调用刷新
                // Arguments are the cursor, the page size of 8 that loadSearchHomeSuccess tests
                // against, 0, and the keyword.
                searchDataPresenter.searchHome(lastId, 8, 0, keyword);  //刷新调用
            }

        }

    }


    @Override  //搜索成功回调
    public void loadSearchHomeSuccess(SearchHomeBean searchHomeBean) {
        mRefreshLayoutAn.finishLoadmore();
        // Only a first page with no community map and no speak map, or no data at all, clears
        // everything and shows the empty view. The same empty result on a later page falls
        // through, empties only the community lists and keeps the speaks already loaded.
        if (AppUtils.isSpace(lastId) && (searchHomeBean == null || searchHomeBean.getData() == null
                || (searchHomeBean.getData().getCommunityMap() == null && searchHomeBean.getData().getSpeakMap() == null))) {
            mCommView.setVisibility(View.GONE);
            mLinerSpeakView.setVisibility(View.GONE);
            initEmptyView();
            searchAccurateCommAdapter.getData().clear();
            searchAccurateCommAdapter.notifyDataSetChanged();
            searchCommunityAdapter.getData().clear();
            searchCommunityAdapter.notifyDataSetChanged();
            speakWithContentAdapter.getData().clear();
            speakWithContentAdapter.notifyDataSetChanged();
            return;
        } else {
            // Once there is data, the speak adapter stops showing the empty view set earlier.
            speakWithContentAdapter.isUseEmpty(false);
        }

        // The community adapters are emptied before the new result is applied, and the speak
        // adapter too on a first page.
        searchAccurateCommAdapter.getData().clear();
        searchAccurateCommAdapter.notifyDataSetChanged();
        searchCommunityAdapter.getData().clear();
        searchCommunityAdapter.notifyDataSetChanged();
        // Later pages keep the speak rows so that new ones are appended below them.
        if (AppUtils.isSpace(lastId)) {
            speakWithContentAdapter.getData().clear();
            speakWithContentAdapter.notifyDataSetChanged();
        }
        // Splits the community list: the first item goes to the best-match row and the rest to the
        // grid. An empty list matches no branch, so both community adapters stay empty after the
        // clearing above.
        if (searchHomeBean != null && searchHomeBean.getData() != null && searchHomeBean.getData().getCommunityMap() != null && searchHomeBean.getData().getCommunityMap().getList() != null) {
            int Sizecommid = searchHomeBean.getData().getCommunityMap().getList().size();
            List<SearchHomeBean.DataBean.CommunityMap.CommunityList> datacommitId = new ArrayList<>();
            List<SearchHomeBean.DataBean.CommunityMap.CommunityList> datacommMore = new ArrayList<>();
            mRecyUser.setVisibility(View.VISIBLE);
            // With exactly one community, the "more" header and its link are hidden.
            if (Sizecommid == 1) {     //精确匹配显示一个
                mCommView.setVisibility(View.GONE);//精准匹配
                mTvAddCommunity.setVisibility(View.GONE);
                datacommitId.add(searchHomeBean.getData().getCommunityMap().getList().get(0));
                searchAccurateCommAdapter.setNewData(datacommitId);
            } else if (Sizecommid > 1 && Sizecommid < 6) {
                mCommView.setVisibility(View.VISIBLE);
                mTvAddCommunity.setVisibility(View.GONE);
                datacommitId.add(searchHomeBean.getData().getCommunityMap().getList().get(0));
                searchAccurateCommAdapter.setNewData(datacommitId);
                datacommMore.addAll(searchHomeBean.getData().getCommunityMap().getList());
                // removeAll goes by equals, so it drops the best match and any item equal to it.
                datacommMore.removeAll(datacommitId);
                searchCommunityAdapter.setNewData(datacommMore);

            } else if (Sizecommid > 5) {
                mCommView.setVisibility(View.VISIBLE);
                mTvAddCommunity.setVisibility(View.VISIBLE);
                datacommitId.add(searchHomeBean.getData().getCommunityMap().getList().get(0));
                searchAccurateCommAdapter.setNewData(datacommitId);
                datacommMore.addAll(searchHomeBean.getData().getCommunityMap().getList().subList(0, 5));
                datacommMore.removeAll(datacommitId);
                searchCommunityAdapter.setNewData(datacommMore);
            }
        } else {  //没有社区显示社区的包的View隐藏
            mRecyUser.setVisibility(View.GONE);
            mCommView.setVisibility(View.GONE);
        }
        if (searchHomeBean != null && searchHomeBean.getData() != null && searchHomeBean.getData().getSpeakMap() != null && searchHomeBean.getData().getSpeakMap().getList() != null) {
            mLinerSpeakView.setVisibility(View.VISIBLE);  //先显示Speak数据,在判断下拉
            // A page with fewer than 8 rows is taken as the last one, so the footer switches to
            // its end state.
            if (searchHomeBean.getData().getSpeakMap().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;  //不够8个,标记为已加载完
            } else {
                loadMoerFlag = false;  //够8个,可继续加载
            }
            // An empty cursor means a first page, so the list is replaced. Otherwise the new rows
            // are appended.
            if (AppUtils.isSpace(lastId)) {
                speakWithContentAdapter.setNewData(searchHomeBean.getData().getSpeakMap().getList());
            } else {
                speakWithContentAdapter.addData(searchHomeBean.getData().getSpeakMap().getList());
            }
            // The string cursor from this page is what the next searchHome call continues after.
            lastId = searchHomeBean.getData().getSpeakMap().getLastId() + "";
        }
        // Also runs when the speak map is missing, so the footer always ends in its end state
        // after a non-empty response.
        setloadEndImg();
    }


    /**
     * Hides the spinner and its title and shows the end-of-list footer, the reverse of what
     * onRefresh sets.
     */
    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.VISIBLE);
        footerLoadView.setVisibility(View.VISIBLE);
        mRefreshLayoutAn.finishLoadmore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_community:  //查看更多社区
                if (AppUtils.noFastClick2()) {
                    // Posts an empty string under the tag "search_tab_comm" to the app's EventBus
                    // for whatever subscriber handles that tag.
                    EventBus.getDefault().post("", "search_tab_comm"); //发送社区搜索
                }

                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When online, shows the spinner, hides the end footer, resets the cursor and refetches
        // page one. When offline, only the speak adapter's empty view is swapped for a
        // network-error one, inflated against the community list's parent.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayoutAn != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                searchDataPresenter.searchHome(lastId, 8, 0, keyword);  //刷新调用


            }
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyCommunity.getParent(), false);
            speakWithContentAdapter.setEmptyView(emptyView);
            TextView emptyTv = emptyView.findViewById(R.id.tv_empty);
            emptyTv.setTextColor(Color.parseColor("#C0C0C0"));
            emptyTv.setText("当前网络异常，点击重试");
            emptyTv.setTextSize(15);
            ImageView iv_icon = emptyView.findViewById(R.id.iv_empty_icon);
            iv_icon.setImageResource(R.mipmap.wangluoyichang);


        }
        // Runs in both branches, so the refresh indicator stops after two seconds whether or not a
        // result has arrived.
        stopRefresh();
    }


    /**
     * The Handler uses the calling thread's looper, here the main thread. The null and
     * isRefreshing checks make the delayed call do nothing if the refresh already ended or the
     * field is gone.
     */
    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                    mRefreshLayoutAn.finishRefresh();
                }
            }
        }, 2000);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Pulling up only ends the load-more state; no further page is requested here.
        mRefreshLayoutAn.finishLoadmore();
    }


    /**
     * 跳转至登录页面
     */
    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);


    }

    /**
     * On each visible hint while isFirstVisibale is true, waits 250 ms and checks the network.
     * When offline, it shows a toast and leaves the flag true, so the next visible hint tries
     * again. The flag is checked again inside the Runnable, so two quick visible hints start only
     * one fetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisibale) {  //只进来刷新一次
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCenterToast("无法连接网络，请稍后重试");

                        } else {
                            if (isFirstVisibale) {
                                isFirstVisibale = false;
                                lastId = "";
                                searchDataPresenter.searchHome(lastId, 8, 0, keyword);  //刷新调用
                            }

                        }
                    }
                }, 250);
            }

        }
    }


    /**
     * Package-private so the binder in this package can assign them. initView relies on them
     * already being bound.
     */
    SmartRefreshLayout mRefreshLayoutAn;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;  //加载那一栏
    ClassicsFooter footerLoadView;//底部加载更多

    TextView mTvAddCommunity;  //查看更多社区
    RecyclerView mRecyCommunity;
    RecyclerView mRecySpeak;
    RecyclerView mRecyUser;//精准匹配的社区


    RelativeLayout mCommView;
    TextView mLinerSpeakView;


}
