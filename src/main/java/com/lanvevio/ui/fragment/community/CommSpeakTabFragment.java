/*
 * Shows one tab of posts for a community and speak type, with pull-to-refresh and manual load-more
 * in pages of 8, paged by a lastId cursor. The first request fires when the tab first becomes
 * visible through setUserVisibleHint. The presenter answers in loadSpeakListSuccess, which
 * replaces the list when lastId is blank and appends to it otherwise, then stores the next cursor.
 * Item child clicks open images, the detail or video screen, a profile, or toggle a like, and they
 * record itemPosition. Later event-bus messages and the like callback act on the row at
 * itemPosition. In-list video playback is handed to ScrollCalculatorHelper together with a screen
 * band around mid-height.
 */
package com.lanvevio.ui.fragment.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.CommTabListAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.community.SpeakListBean.DataBean.SpeakBean;
import com.lanvevio.entity.event.CommentEvent;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.SpeakDelDialog;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.presenter.community.CommTabPresenter;
import com.lanvevio.ui.view.community.CommTabView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ScrollCalculatorHelper;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团-动态
 */
public class CommSpeakTabFragment extends BaseFragment<CommTabPresenter> implements CommTabView, OnRefreshListener, OnLoadmoreListener {
    FrameLayout mRootView;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    /**
     * Recomputed on every scroll and passed, with lastVisibleItem, to the video scroll helper.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    private CommTabListAdapter commTabListAdapter;
    /**
     * Adapter position of the last child click. Later removals and redraws triggered by events use
     * it, so it can point at a different row if the list has changed since the click.
     */
    private           int                  itemPosition;
    /**
     * Gates the one-time initial load. It is cleared only when that load is actually sent, which
     * requires a network connection.
     */
    protected         boolean              isFirstVisibale = true;
    private           boolean              isVisibleToPage;       //判断页面是否可见
    private           ClassicsHeader       mClassicsHeader;
    private           String               communityId;
    private           String               speakTypeId;
    private           CommTabPresenter     commTabPresenter;
    private           int                  thisPosition;
    private           SpeakDelDialog       speakDelDialog;
    /**
     * Comes from the arguments, but initView replaces it with 3 when the stored isAdmin flag is 1.
     * It is then given to the adapter and to the video screen.
     */
    private           int                  userType;
    private           ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Paging cursor for the next request. A blank value means the next successful response
     * replaces the whole list instead of appending to it.
     */
    private String lastId = "";
    /**
     * Only the speak_detail event changes this; every request sends the current value.
     */
    private int sortType = 0;
    /**
     * Set to true once a page shorter than 8 arrives, which makes load-more stop without sending a
     * request. Only onRefresh sets it back to false.
     */
    private boolean loadMoerFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_speak_tabfragment;
    }

    @Override
    protected CommTabPresenter initPresenter() {
        commTabPresenter = new CommTabPresenter(this);
        return commTabPresenter;
    }

    /**
     * The three values are read back in onCreate. Without these arguments the ids stay null and
     * userType stays 0.
     */
    public static CommSpeakTabFragment newInstance(String communityId, String speakTypeId, int userType) {
        CommSpeakTabFragment commSpeakTabFragment = new CommSpeakTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("communityId", communityId);
        bundle.putString("speakTypeId", speakTypeId);
        bundle.putInt("userType", userType);
        commSpeakTabFragment.setArguments(bundle);
        return commSpeakTabFragment;
    }


    public CommSpeakTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            communityId = getArguments().getString("communityId");
            speakTypeId = getArguments().getString("speakTypeId");
            userType = getArguments().getInt("userType");
        }
        // Registers for the @Subscriber methods below; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View root) {
        // The order matters here. initVideoHelp creates commTabListAdapter and reads userType, so
        // the admin override must run before it, and the click listener can only be attached after
        // it.
        StatusBarUtil.setStatusTextColor(true, getActivity());
        initRefreshLayout();
        int isAdmin = SPUtils.getInstance().getInt("isAdmin");
        if (1 == isAdmin) {
            userType = 3;
        }
        initVideoHelp();
        commTabListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Recorded before the switch, so even an ignored or rejected click moves the row that
            // later events act on.
            itemPosition = position;
            SpeakBean data = commTabListAdapter.getData().get(position);
            switch (view.getId()) {
                // Each action runs only when AppUtils.noFastClick2() returns true. The number
                // passed is ToViewImgDialog's position argument: 1 for the single or first image,
                // 2 and 3 for the second and third image views.
                case R.id.iv_img_a://点击图片-1张
                case R.id.iv_img_one://点击图片-1张
                    if (AppUtils.noFastClick2()) {
                        toViewImg(1, data.getResources());
                    }
                    break;
                case R.id.iv_img_b://点击图片-2张
                    if (AppUtils.noFastClick2()) {
                        toViewImg(2, data.getResources());
                    }
                    break;
                case R.id.iv_img_c://点击图片-3张
                    if (AppUtils.noFastClick2()) {
                        toViewImg(3, data.getResources());
                    }
                    break;
                case R.id.ll_comm://跳详情
                    if (AppUtils.noFastClick2()) {
                        // The detail screen receives the speakId of the row above as lastId. For
                        // example, a click on row 3 sends row 2's id as a String, and a click on
                        // row 0 sends none.
                        if (position > 0) {
                            bundle.putString("lastId", String.valueOf(commTabListAdapter.getData().get(position - 1).getSpeakId()));
                        }
                        bundle.putLong("speakId", data.getSpeakId());
                        bundle.putString("startPosition", "comm");
                        bundle.putString("infoFlag", "commTabSpeak");
                        bundle.putString("startFlag", "community");
                        if (data.getResources() != null) {
                            // Only the first resource's type decides the video flag.
                            if ("mp4".equals(data.getResources().get(0).getType())) {
                                bundle.putBoolean("isVideo", true);
                            }
                        }
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        // The row is marked read locally and redrawn at once, with no server
                        // response involved.
                        commTabListAdapter.getData().get(position).setReadStatus(1);
                        commTabListAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.ll_root_view://跳详情
                    if (AppUtils.noFastClick2()) {
                        // Unlike the ll_comm case, lastId here is the clicked row's own speakId,
                        // stored as a long instead of a String.
                        bundle.putLong("lastId", data.getSpeakId());
                        bundle.putLong("speakId", data.getSpeakId());
                        bundle.putString("infoFlag", "commTabSpeak");
                        bundle.putString("startFlag", "community");
                        if (data.getResources() != null) {
                            if ("mp4".equals(data.getResources().get(0).getType())) {
                                bundle.putBoolean("isVideo", true);
                            }
                        }
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                        commTabListAdapter.getData().get(position).setReadStatus(1);
                        commTabListAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.iv_hot_icon:
                    if (AppUtils.noFastClick2()) {
                        AppUtils.userHeadDetail("" + data.getUserId());
                    }
                    break;
                case R.id.ll_like_view://点赞
                    if (AppUtils.noFastClick2()) {
                        if (!AccountManageUtil.isLogin(getActivity())) {
                            toLogin();
                        } else {
                            // The like is toggled in the model before the request is sent. For
                            // example, like=false with count 5 becomes like=true with count 6, and
                            // unliking it goes back to 5. The row is redrawn only when the
                            // presenter calls addSpeakLike.
                            int likeCount = data.getLikeCount();
                            boolean like = data.isLike();
                            data.setLike(!like);
                            data.setLikeCount(like ? (likeCount - 1) : (likeCount + 1));
                            commTabPresenter.speakLike(data.getSpeakId(), "");
                        }
                    }
                    break;

                case R.id.fl_video_click:
                    //链接视频播放界面
                    Navigation.toVideo("" + ((position > 0) ? commTabListAdapter.getData().get(position - 1).getSpeakId() : 0L), "" + data.getCommunityId(), "" + data.getSpeakTypeId(), userType, 0, "");
                    break;
                default:
                    // Any clicked child id not listed above crashes with this exception.
                    throw new IllegalStateException("Unexpected value: " + view.getId());
            }
        });
    }

    private void initVideoHelp() {
        // The band is half the screen height plus or minus 180dp. For example, a 1920px screen at
        // density 3 gives 960 ± 540, so 420 to 1500px. The helper receives the player view id and
        // this band.
        int startPosition = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int endPosition = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, startPosition, endPosition);
        commTabListAdapter = new CommTabListAdapter(getActivity(), userType);
        mRecyclerView.setAdapter(commTabListAdapter);
        // With a zero change duration, notifyItemChanged redraws like and read updates without a
        // crossfade animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // If the data changes under the adapter, a layout pass that hits an
                // IndexOutOfBoundsException logs the stack trace instead of crashing, and that
                // pass is skipped.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The count passed is last minus first, so visible rows 4 to 6 give 2.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    /**
     * 评论删除-刷新列表
     */
    @Subscriber(tag = "delete_commend")
    public void reFreshList(CommentEvent event) {
        // autoRefresh starts the header animation and calls onRefresh through the listener set in
        // initRefreshLayout.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 删除动态/封禁
     *
     * @param lock
     */
    @Subscriber(tag = "speak_top_success")
    private void speakLock(String lock) {
        // "lock" only shows the dialog. "del" removes the row at itemPosition in the tab shown;
        // every tab of the screen gets the event, and a tab not loaded yet has no such row.
        if ("lock".equals(lock)) {
            // A new dialog is built for each "lock" event. This listener only handles the cancel
            // button, which dismisses it.
            speakDelDialog = new SpeakDelDialog(getActivity(), "封禁成功", "后续可能收到用户申诉，请注意", "查看系统消息", true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_cancel://取消
                            speakDelDialog.dismiss();
                            break;
                    }
                }
            });
            speakDelDialog.show();
        } else if ("del".equals(lock) && isVisibleToPage && itemPosition < commTabListAdapter.getData().size()) {
            //删除的动态方法
            ToastUtils.showCenterToast("动态已删除");
            commTabListAdapter.remove(itemPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * 动态已删除-刷新列表(进入详情时动态已删除)
     */
    @Subscriber(tag = "msg_info_error")
    private void infoDel(String infoFlag) {
        // The check matches the infoFlag this fragment puts in the detail bundle. The removal
        // happens only if this tab is visible and the stored position is still inside the list.
        if ("commTabSpeak".equals(infoFlag) && isVisibleToPage && itemPosition < commTabListAdapter.getData().size()) {
            commTabListAdapter.remove(itemPosition);
        }
    }

    /**
     * 查看图片
     */
    private void toViewImg(int position, List<SpeakBean.ResourcesList> urlList) {
        // The urls are copied in resource order. An empty resource list opens the dialog with no
        // urls.
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            objects.add(urlList.get(i).getUrl());
        }
        new ToViewImgDialog(getActivity(), position, objects).show();
    }

    private void initEmptyView() {
        try {
            // The view is inflated against the RecyclerView's parent but not attached, so the
            // parent supplies its layout params.
            View view = getActivity().getLayoutInflater().inflate(R.layout.empty_top_view, (ViewGroup) mRecyclerView.getParent(), false);
            commTabListAdapter.setEmptyView(view);
            ImageView ivEmptyIcon = view.findViewById(R.id.iv_empty_icon);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.dontAnimate().placeholder(R.mipmap.icon_no_speak).error(R.mipmap.icon_no_speak);
            // The url stored under "emptyImage" is loaded into the icon. The local icon is shown
            // while it loads and when the load fails.
            Glide.with(this).load(SPUtils.getInstance().getString("emptyImage")).apply(requestOptions).into(ivEmptyIcon);
            // The loading widgets are hidden and the load-more indicator is stopped, so nothing
            // spins over the empty state.
            progressBar.setVisibility(View.GONE);
            custom_imageview_progress_title.setVisibility(View.GONE);
            viewLoad.setVisibility(View.GONE);
            footerLoadView.setVisibility(View.GONE);
            mRefreshLayout.finishLoadmore();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    private void initRefreshLayout() {
        // The cast only works if the layout's refresh header is a ClassicsHeader.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);//调用刷新方法
        mRefreshLayout.setEnableNestedScroll(true);//支持滑动
        // With auto load-more off, onLoadmore runs only when the user drags up past the end of the
        // list.
        mRefreshLayout.setEnableAutoLoadmore(false);//关闭列表自动更多
        mRefreshLayout.setEnableLoadmore(true);//开启加载更多
        mRefreshLayout.setEnableRefresh(true);//开启下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//调用加载方法
        mRefreshLayout.setHeaderHeight(60);
    }


    @Override
    public void loadSpeakListSuccess(SpeakListBean homeListBean) {
        // An empty first page clears the list and shows the empty view. It then also falls into
        // the else branch below, so the "no more" footer is added as well.
        if (AppUtils.isSpace(lastId) && (homeListBean == null || homeListBean.getData() == null || homeListBean.getData().getList() == null || homeListBean.getData().getList().size() == 0)) {
            commTabListAdapter.setNewData(null);
            initEmptyView();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
        if (homeListBean != null && homeListBean.getData() != null && homeListBean.getData().getList() != null
                && homeListBean.getData().getList().size() > 0) {
            // A short page means the end of the data. For example, 5 items add the footer and set
            // loadMoerFlag, while 8 items remove any footer and allow another request. If that
            // next request returns nothing, the else branch adds the footer.
            if (homeListBean.getData().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
                commTabListAdapter.removeAllFooterView();
            }
            // Each first-page request clears lastId first (refresh, first visibility, the
            // del_eva_success event), so those responses replace the list and later pages append
            // to it.
            if (AppUtils.isSpace(lastId)) {
                commTabListAdapter.setNewData(homeListBean.getData().getList());
            } else {
                commTabListAdapter.addData(homeListBean.getData().getList());
            }
            // The cursor from the response is stored as a string and sent with the next load-more
            // request.
            lastId = homeListBean.getData().getLastId()+"";
        } else {
            setloadEndImg();
        }
    }

    @Override
    public void addSpeakLike() {
        // Only redraws the row; its like state and count were already changed at click time.
        commTabListAdapter.notifyItemChanged(itemPosition);
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        isVisibleToPage = visibleToUser;
        if (isVisibleToPage && isFirstVisibale) {
            // The delay is 100ms, and the flag is checked again inside it, so several quick
            // visibility callbacks send only one request. When offline, the flag stays true and
            // the next time the tab becomes visible it tries again.
            new Handler().postDelayed(() -> {
                if (NetworkUtils.isConnected()) {
                    if (isFirstVisibale) {
                        isFirstVisibale = false;
                        lastId = "";
                        commTabPresenter.getCommunityList(communityId, speakTypeId, sortType, "", 8);
                    }
                } else {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                }
            }, 100);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once the last page has arrived, pulling up only closes the load-more indicator.
        if (!loadMoerFlag) {
            commTabPresenter.getCommunityList(communityId, speakTypeId, sortType, lastId, 8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 刷新列表
     */
    @Subscriber(tag = "del_eva_success")
    private void speakTop(String speakTop) {
        // Only the "speak" payload reloads the list, and only while the user is logged in. The
        // first page then replaces the list.
        if ("speak".equals(speakTop)) {
            if (AccountManageUtil.isLogin(getActivity())) {
                lastId = "";
                commTabPresenter.getCommunityList(communityId, speakTypeId, sortType, "", 8);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                // The progress widgets are shown, the cursor and end flag are reset, and the first
                // page is requested.
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                commTabPresenter.getCommunityList(communityId, speakTypeId, sortType, "", 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        // Runs whether or not a request was sent. loadSpeakListSuccess never finishes the refresh,
        // so the header closes through this 2-second timer even if the response arrives later or
        // never.
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(() -> {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }, 2000);
    }

    private void initBomView() {
        // Builds the "no more posts" footer; every setloadEndImg call inflates it again.
        View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        commTabListAdapter.setFooterView(view);
        TextView textView = view.findViewById(R.id.tv_empty);
        textView.setText("暂无更多动态");
    }

    public void setloadEndImg() {
        // Skipped once the views are unbound (progressBar is then null) or the fragment is
        // detached, because a response can arrive after either.
        if (progressBar != null && getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            custom_imageview_progress_title.setVisibility(View.GONE);
            viewLoad.setVisibility(View.GONE);
            footerLoadView.setVisibility(View.GONE);
            mRefreshLayout.finishLoadmore();
            initBomView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is what the null checks in
        // onRefresh, stopRefresh and setloadEndImg depend on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video players when the fragment itself is destroyed, not merely when its
        // view is.
        GSYVideoManager.releaseAllVideos();
    }

    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }

    @Subscriber(tag = "speak_detail")
    public void refresh(int sortType) {
        // The new sort order is stored before autoRefresh, so the request sent from onRefresh
        // already uses it.
        this.sortType = sortType;
        mRefreshLayout.autoRefresh();
    }
}
