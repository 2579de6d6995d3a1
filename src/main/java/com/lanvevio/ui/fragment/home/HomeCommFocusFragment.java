/*
 * Shows a home community tab with a paged list of hot posts, eight per request, and two sections
 * above it for browsing history and followed communities, which are requested only when the user
 * is logged in. The first time the tab becomes visible, a task delayed by 250 ms asks the
 * presenter for everything. Pull-to-refresh, a repeated bottom-tab click and a login event request
 * the data again. The presenter answers through the view callbacks, which fill the adapter or show
 * an empty view or an end-of-list footer. The page counter, the no-more-pages flag and the last
 * tapped row position are shared state between the click handler, the request methods and those
 * callbacks.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.home.CommHotListAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.presenter.HomeCommFocusPresenter;
import com.lanvevio.ui.view.HomeCommFocusView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 社区
 */
public class HomeCommFocusFragment extends BaseFragment<HomeCommFocusPresenter> implements HomeCommFocusView, OnRefreshListener, OnLoadmoreListener {
    /**
     * Cleared only inside the delayed first-load task and only when the network is connected, so a
     * tab that first appears offline tries again on its next visible event.
     */
    protected boolean isFirstVisibale = true;//控制 fragment 第一次显示的标记位
    SmartRefreshLayout mRefreshLayoutAn;
    LinearLayout mRootView;
    RecyclerView mRecyclerView;
    /* 刷新 */
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    private ClassicsHeader mClassicsHeader;
    private CommHotListAdapter commHotListAdapter;
    /**
     * Page last requested from the presenter. onLoadmore increments it before requesting, and
     * loadListError steps it back when a later page fails, so it ends up at the last page that
     * loaded.
     */
    private int page = 1;//页码
    /**
     * Set true once a reply holds fewer than eight items, after which onLoadmore only ends the
     * pull-up animation; onRefresh resets it.
     */
    private boolean loadMoerFlag = false;// 控制 加载更多 到最后一页后 不再加载
    /**
     * The same instance that initPresenter returns, kept with its concrete type so its request
     * methods can be called directly.
     */
    private HomeCommFocusPresenter homeCommFocusPresenter;
    /**
     * Mirrors the last setUserVisibleHint value, so the bottom-tab event refreshes only the tab
     * the user is looking at.
     */
    private boolean isVisibleFlag = false;//用于控制 是否显示
    //更新的item
    private int itemPosition;
    //社区
    private FocusCommModule focusCommModule;
    //浏览历史
    private FocusHistoryModule focusHistoryModule;

    /**
     * The arguments are an empty Bundle, so getArguments is non-null but carries no values.
     */
    public static HomeCommFocusFragment newInstance() {
        HomeCommFocusFragment homeRecommendFragment = new HomeCommFocusFragment();
        Bundle bundle = new Bundle();
        homeRecommendFragment.setArguments(bundle);
        return homeRecommendFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected HomeCommFocusPresenter initPresenter() {
        homeCommFocusPresenter = new HomeCommFocusPresenter(this);
        return homeCommFocusPresenter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_comm_focus;
    }

    @Override
    protected void initView(View view) {
        // The adapter is created first because onRefresh and every list callback use
        // commHotListAdapter.
        initAdapter();
        //社区历史
        focusHistoryModule = new FocusHistoryModule(mBaseContext, mRootView);
        //关注社区
        focusCommModule = new FocusCommModule(mBaseContext, mRootView);
        initSwipeRefreshLayout();
    }

    /**
     * 热门 RecyclerView
     */
    private void initAdapter() {
        commHotListAdapter = new CommHotListAdapter(getActivity());
        mRecyclerView.setAdapter(commHotListAdapter);
        // This layout manager catches IndexOutOfBoundsException thrown during layout and only
        // prints it, so such a layout pass is skipped instead of ending the app.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Every child click stores its position in itemPosition, so that addSpeakLike and infoDel
        // later act on this row; a click on another row overwrites it.
        commHotListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SpeakListBean.DataBean.SpeakBean speakBean = commHotListAdapter.getData().get(position);
            itemPosition = position;
            switch (view.getId()) {
                case R.id.ll_like_view://点赞
                    // The like is toggled locally before the request is sent. For example,
                    // likeCount 5 with isLike true becomes 4 with isLike false. The row is redrawn
                    // when the presenter calls addSpeakLike.
                    int likeCount = speakBean.getLikeCount();
                    speakBean.setLikeCount(speakBean.isLike() ? likeCount - 1 : likeCount + 1);
                    speakBean.setLike(!speakBean.isLike());
                    homeCommFocusPresenter.speakLike(speakBean.getSpeakId(), "");
                    break;
                case R.id.ll_comm://进入动态详情
                    // Navigation happens only when noFastClick2 returns true, and only then is
                    // readStatus set to 1 and the row redrawn.
                    if (AppUtils.noFastClick2()) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("speakId", speakBean.getSpeakId());
                        bundle.putString("startPosition", "comm");
                        // "homeComm" is the same value that infoDel checks before removing the row
                        // at itemPosition.
                        bundle.putString("infoFlag", "homeComm");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        speakBean.setReadStatus(1);
                        commHotListAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.ll_comm_info://进入社区
                    if (AppUtils.noFastClick2()) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("communtiyId", speakBean.getCommunityId());
                        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                        speakBean.setReadStatus(1);
                        commHotListAdapter.notifyItemChanged(position);
                    }
                    break;
                // A tap on the row itself opens the same detail screen as ll_comm, but without the
                // startPosition extra.
                case R.id.rl_root_view:
                    if (AppUtils.noFastClick2()) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("speakId", speakBean.getSpeakId());
                        bundle.putString("infoFlag", "homeComm");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        speakBean.setReadStatus(1);
                        commHotListAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.iv_img_one://图片监听
                    if (AppUtils.noFastClick2()) {
                        // Only the first resource's type decides, and get(0) requires a non-empty
                        // resource list. For an mp4, the id passed is the previous row's speakId,
                        // or "0" for row 0; for example, a tap on row 3 passes the speakId of row
                        // 2. Any other type opens the image viewer at start index 1.
                        if ("mp4".equals(speakBean.getResources().get(0).getType())) {
                            Navigation.toVideo(position > 0 ? String.valueOf(commHotListAdapter.getData().get(position - 1).getSpeakId()) : "0", "", "", 0, 2, "");
                        } else {
                            toViewImg(1, speakBean.getResources());
                        }
                    }
                    break;
                // In the multi-image layout, views a, b and c map to start indexes 1, 2 and 3 in
                // the viewer.
                case R.id.iv_img_a://图片监听
                    if (AppUtils.noFastClick2()) {
                        toViewImg(1, speakBean.getResources());
                    }
                    break;
                case R.id.iv_img_b://图片监听
                    if (AppUtils.noFastClick2()) {
                        toViewImg(2, speakBean.getResources());
                    }
                    break;
                case R.id.iv_img_c://图片监听
                    if (AppUtils.noFastClick2()) {
                        toViewImg(3, speakBean.getResources());
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Removes whichever row itemPosition holds when the event arrives, so it depends on that field
     * still pointing at the post that was opened.
     */
    @Subscriber(tag = "msg_info_error")
    private void infoDel(String infoFlag) {
        if ("homeComm".equals(infoFlag)) {
            //移除已删除的动态
            commHotListAdapter.remove(itemPosition);
        }
    }

    /**
     * 查看大图
     *
     * @param position 起始图片序号
     * @param list     资源列表
     */
    private void toViewImg(int position, List<SpeakListBean.DataBean.SpeakBean.ResourcesList> list) {
        // All resource URLs of the post are passed in their original order, together with the
        // caller's start index.
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            urlList.add(list.get(i).getUrl());
        }
        new ToViewImgDialog(getActivity(), position, urlList).show();
    }


    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        // Sets the empty view on the adapter, hides the loading indicators and the custom footer,
        // and finishes any pending load-more.
        View view = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        commHotListAdapter.setEmptyView(view);
        TextView descTv = view.findViewById(R.id.tv_empty);
        descTv.setText("暂无关注社区");
        ImageView imageView = view.findViewById(R.id.iv_empty_icon);
        // The image URL comes from the "emptyImage" preference; the bundled mipmap is shown while
        // it loads and also when it fails.
        Glide.with(this)
                .load(SPUtils.getInstance().getString("emptyImage"))
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2))
                .into(imageView);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();
    }

    // ==================================================== 下拉刷新 =====================================================
    private void initSwipeRefreshLayout() {
        // The header is cast to ClassicsHeader, so the layout must supply that type; a null header
        // only skips turning off the last-refresh time.
        mClassicsHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        if (mClassicsHeader != null) {
            mClassicsHeader.setEnableLastTime(false);
        }
        mRefreshLayoutAn.setOnRefreshListener(this);
        mRefreshLayoutAn.setEnableNestedScroll(true);//本身开启嵌套滚动功能，与RecyclerView的NestedScrolling相关 联动
        // Auto load-more is off, so a new page is requested only when an explicit pull-up triggers
        // onLoadmore.
        mRefreshLayoutAn.setEnableAutoLoadmore(false);//设置列表滚动到底部自 动加载更多
        mRefreshLayoutAn.setHeaderHeight(60f);//下拉选择高度
        mRefreshLayoutAn.setEnableLoadmore(true);//开启加载更多
        mRefreshLayoutAn.setEnableRefresh(true);//开启刷新
        mRefreshLayoutAn.setOnLoadmoreListener(this);
    }

    /**
     * 浏览历史 显示
     *
     * @param data HistoryCommBean
     */
    @Override
    public void loadCommHistorySuccess(HistoryCommBean data) {
        // Handed straight to the module built in initView, so initView must have run before the
        // presenter answers.
        focusHistoryModule.setData(data);
    }

    /**
     * 我关注的社区 列表 显示
     *
     * @param data CommFunAttUserBean
     */
    @Override
    public void loadCommFunAttUser(CommFunAttUserBean data) {
        // Handed to the followed-communities module built in initView; the request asked for page
        // 1 with size 4.
        focusCommModule.setData(data);
    }


    /**
     * 列表内容获取失败
     */
    @Override
    public void loadListError() {
        // A failure on page 1 shows the empty view. On a later page the counter steps back; for
        // example, a failed request for page 3 leaves page at 2, so the next pull-up asks for page
        // 3 again.
        if (page == 1) {
            initEmptyView();
        } else {
            page = page - 1;
        }
        mRefreshLayoutAn.finishLoadmore();
    }

    /**
     * 列表加载成功
     *
     * @param data SpeakListBean
     */
    @Override
    public void loadSpeakHotList(SpeakListBean data) {
        if (page == 1) {
            // The empty view is shown only for page 1; an empty later page falls through to the
            // end-of-list footer below.
            if (data == null || data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
                initEmptyView();//空页面
            }
        }
        mRefreshLayoutAn.finishLoadmore();
        if (data != null && data.getData() != null && data.getData().getList() != null) {
            // Fewer items than the requested eight marks the last page. For example, 5 items adds
            // the end footer and stops load-more, while exactly 8 keeps load-more open even when
            // no further page exists.
            if (data.getData().getList().size() < 8) {
                setLoadEndImg();
                loadMoerFlag = true;//控制不再 加载更多
            } else {
                loadMoerFlag = false;
            }
            if (page == 1) {
                // Page 1 replaces the adapter data, and later pages are appended.
                commHotListAdapter.setNewData(data.getData().getList());
            } else {
                commHotListAdapter.addData(data.getData().getList());
            }
        } else {
            // A null reply on any page also shows the end footer, but loadMoerFlag keeps its
            // previous value.
            setLoadEndImg();
        }

    }


    /**
     * 加载无更多
     */
    private void initBomView() {
        // Each call sets the "no more" footer on the adapter; onRefresh removes all footers before
        // reloading.
        View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        commHotListAdapter.setFooterView(view);
        TextView descTv = view.findViewById(R.id.tv_empty);
        descTv.setText("暂无更多热门");
    }

    //设置 到底了显示
    public void setLoadEndImg() {
        // Hides the loading indicators and finishes load-more before initBomView adds the end
        // footer.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();
        initBomView();
    }

    /**
     * 点赞之后
     */
    @Override
    public void addSpeakLike() {
        // Redraws the tapped row to show the like state, which the click handler already changed
        // locally.
        commHotListAdapter.notifyItemChanged(itemPosition);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline, only a toast is shown and the current list stays. stopRefresh runs in both
        // branches, so the header is always closed.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayoutAn != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                //判断 登录
                if (AccountManageUtil.isLogin(getActivity())) {
                    //浏览历史
                    homeCommFocusPresenter.viewHisComm(8, "");
                    //关注社区
                    homeCommFocusPresenter.commFunAttUser(1, 4);
                }
                // page, loadMoerFlag and the footers are reset before page 1 is requested, so
                // loadSpeakHotList treats the reply as a fresh list.
                page = 1;
                loadMoerFlag = false;
                commHotListAdapter.removeAllFooterView();
                //话题列表
                homeCommFocusPresenter.speakHotList(page, 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        stopRefresh();
    }

    /**
     * 取消刷新
     */
    private void stopRefresh() {
        // Closes the refresh header 2000 ms later if it is still refreshing, whether or not the
        // requests have answered. The null check covers the case where the views were unbound in
        // the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayoutAn != null) {
                    if (mRefreshLayoutAn.isRefreshing()) {
                        mRefreshLayoutAn.finishRefresh();
                    }
                }
            }
        }, 2000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // While pages remain, page is advanced before the request and holds the requested number
        // until the reply or the error arrives; otherwise only the pull-up animation is ended.
        if (!loadMoerFlag){
            page = page + 1;
            homeCommFocusPresenter.speakHotList(page, 8);
        }else{
            mRefreshLayoutAn.finishLoadmore();
        }
    }


    /**
     * 底部导航按钮再次点击时，当前页可见则刷新
     */
    @Subscriber(tag = "main_bomm_btn")
    private void refresuData(String flag) {
        // Reacts only to the "two" flag and only while this tab is marked visible; autoRefresh
        // then leads into onRefresh.
        if ("two".equals(flag) && isVisibleFlag) {
            mRefreshLayoutAn.autoRefresh();
        }
    }

    /**
     * fragment 对用户可见时，首次延迟加载数据
     *
     * @param isVisibleToUser true 显示，false 不显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleFlag = isVisibleToUser;
        if (isVisibleToUser) {
            if (isFirstVisibale) {
                // isFirstVisibale is checked again inside the delayed task, so several visible
                // events posted before the first task runs still load only once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected()) {
                            if (isFirstVisibale) {
                                isFirstVisibale = false;
                                //判断 登录
                                if (AccountManageUtil.isLogin(getActivity())) {
                                    //浏览历史
                                    homeCommFocusPresenter.viewHisComm(8, "");
                                    //关注社区
                                    homeCommFocusPresenter.commFunAttUser(1, 4);
                                }
                                // page is set to 1 here without the reset of loadMoerFlag and the
                                // footers that onRefresh performs.
                                page = 1;
                                homeCommFocusPresenter.speakHotList(page, 8);
                            }
                        } else {
                            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        }
                    }
                }, 250);
            }
        }
    }
    /**
     * 登录之后
     *
     * @param results 登录标记
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String results) {
        // After login only history and followed communities are requested; the hot list is left as
        // is, because it is requested regardless of login.
        if ("login".equals(results)) {
            //请求浏览历史
            homeCommFocusPresenter.viewHisComm(8, "");
            //请求关注社区
            homeCommFocusPresenter.commFunAttUser(1, 4);
        }
    }
}
