/*
 * Shows the home screen's followed-content tab: a strip of three communities and a paged feed of
 * posts, or a log-in prompt when no user is signed in. The presenter fetches the data and calls
 * back loadCommunitySuccess and loadSpeakListSuccess. The feed is paged with the cursor lastId in
 * pages of 8, and loadMoerFlag records that a short page ended the feed. Pull-to-refresh, login
 * and logout events, and a bottom-button event reset or swap the visible layout. The first visible
 * show of the tab picks between the feed and one of two empty messages.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HomeTabBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.presenter.home.HomeMainFocusPresenter;
import com.lanvevio.ui.view.home.HomeMainFocusView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 首页-关注
 */
public class HomeMainFocusFragment extends BaseFragment<HomeMainFocusPresenter> implements
        OnRefreshListener, OnLoadmoreListener, View.OnClickListener, HomeMainFocusView<GameTypeListBean> {

    SmartRefreshLayout mRefreshLayout;

    /**
     * 刷新
     */
    ProgressBar progressBar;
    /**
     * 刷新
     */
    TextView custom_imageview_progress_title;

    /**
     * 已经到底了
     */
    View viewLoad;
    ClassicsFooter footerLoadView;
    /**
     * 默认展示
     */
    TextView mTvDefaultTxt;

    TextView mTvLogin;
    LinearLayout llRootView;

    //首页社区布局
    ImageView ivTwo;
    ImageView ivOne;
    ImageView ivThree;
    TextView tvOneName;

    TextView tvTwoName;

    TextView tvThreeName;

    private HomeMainFocusPresenter homeMainFocusPresenter;

    private ClassicsHeader mClassicsHeader;

    /**
     * Cleared only after setUserVisibleHint has requested the first feed page; until then, every
     * show of the tab runs that check again.
     */
    protected boolean isFirstVisibale = true;
    /**
     * Cursor for the next feed page: empty asks for the first page, and afterwards it holds the
     * latest page's lastId as text.
     */
    private String lastId = "";
    /**
     * True once a page came back with fewer than 8 posts or with no list, so onLoadmore only
     * closes the footer. A refresh clears it, and a full page of 8 sets it false.
     */
    private boolean loadMoerFlag = false;
    /**
     * Mirrors the latest setUserVisibleHint value; the refresh event is acted on only while it is
     * true.
     */
    private boolean isVisibleFlag = false;
    private HomeSpeakListModule homeSpeakListModule;
    /**
     * Community ids for the three enter buttons; each stays 0 until loadCommunitySuccess fills it.
     */
    private long oneCommunityId;
    private long twoCommunityId;
    private long threeCommunityId;

    public static HomeMainFocusFragment newInstance() {
        HomeMainFocusFragment fragment = new HomeMainFocusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_main_focus;
    }

    @Override
    protected HomeMainFocusPresenter initPresenter() {
        homeMainFocusPresenter = new HomeMainFocusPresenter(this);
        return homeMainFocusPresenter;
    }

    /**
     * Uses homeMainFocusPresenter, so initPresenter must have run first. The community strip is
     * always requested, but the feed is requested only for a signed-in user.
     */
    @Override
    protected void initView(View view) {
        initRefreshLayout();
        homeSpeakListModule = new HomeSpeakListModule(mBaseContext, getActivity(), llRootView);
        homeMainFocusPresenter.homeTabList();
        if (AccountManageUtil.isLogin(getActivity())) {
            homeMainFocusPresenter.getMainSpeakList(lastId, 8);
        }
    }

    /**
     * Auto-load is off, so the next page is requested only when the user pulls up, through
     * onLoadmore.
     */
    private void initRefreshLayout() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // When the feed is known to have ended, the footer closes at once instead of asking again
        // with the same lastId.
        if (!loadMoerFlag) {
            homeMainFocusPresenter.getMainSpeakList(lastId, 8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh starts over: it resets the cursor and end flag, hides the end marker, shows
        // the spinner and requests page one. stopRefresh runs in every case, so the header closes
        // after two seconds whether or not a reply has arrived.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                homeMainFocusPresenter.getMainSpeakList("", 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        stopRefresh();

    }

    @Override
    public void onClick(View v) {
        // The login tap opens LoginActivity only when AppUtils.noFastClick2() allows it. Each
        // enter tap opens the community whose id loadCommunitySuccess stored for that slot.
        switch (v.getId()) {
            case R.id.tv_login:
                //登录
                if (AppUtils.noFastClick2()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_enter_two:
                Navigation.toCommunity(twoCommunityId);
                break;
            case R.id.tv_enter_three:
                Navigation.toCommunity(threeCommunityId);
                break;
            case R.id.tv_enter_one:
                Navigation.toCommunity(oneCommunityId);
                break;
        }
    }


    @Subscriber(tag = "login_results")
    private void loginResults(String msg) {
        // Only the message "login" acts: it hides the prompt, shows the feed and requests page
        // one, leaving loadMoerFlag as it was until the reply sets it.
        if ("login".equals(msg)) {
            mTvDefaultTxt.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            //刷新
            lastId = "";
            homeMainFocusPresenter.getMainSpeakList("", 8);
        }

    }

    @Subscriber(tag = "login_exit")
    private void loginExit(String msg) {
        // Any message on this tag hides the feed and shows the log-in prompt; the loaded posts and
        // lastId are kept.
        mTvDefaultTxt.setVisibility(View.VISIBLE);
        mTvLogin.setVisibility(View.VISIBLE);
        mTvDefaultTxt.setText("登陆即可查看更多精彩内容");
        mRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * 主页底部按钮点击时，当前页可见则自动刷新
     */
    @Subscriber(tag = "main_bomm_btn")
    private void refresuData(String msg) {
        // Refreshes only for the message "one" while this tab is visible; autoRefresh then leads
        // into onRefresh.
        if ("one".equals(msg)) {
            if (isVisibleFlag) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleFlag = isVisibleToUser;
        if (isVisibleToUser) {
            //点击主页TAB-关注
            EventBus.getDefault().post("focus", "main_focus_tab");
        }
        // The layout is chosen 100 ms later on the main thread. Signed out shows the log-in
        // prompt, and signed in with a stored funCount of 0 shows the not-following message.
        // Otherwise the feed is shown and, if the device is online, page one is fetched.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(() -> {
                if (AccountManageUtil.isLogin(getActivity())) {
                    if (SPUtils.getInstance().getInt("funCount") == 0) {
                        mTvDefaultTxt.setVisibility(View.VISIBLE);
                        mTvLogin.setVisibility(View.GONE);
                        mTvDefaultTxt.setText("尚未关注用户哦～");
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mTvDefaultTxt.setVisibility(View.GONE);
                        mTvLogin.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        if (NetworkUtils.isConnected()) {
                            // Checked again inside the post because two shows within 100 ms queue
                            // two runs; the first run clears the flag, so page one is requested
                            // only once.
                            if (isFirstVisibale) {
                                isFirstVisibale = false;
                                lastId = "";
                                homeMainFocusPresenter.getMainSpeakList("", 8);
                            }
                        } else {
                            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        }
                    }
                } else {
                    mTvDefaultTxt.setVisibility(View.VISIBLE);
                    mTvLogin.setVisibility(View.VISIBLE);
                    mTvDefaultTxt.setText("登陆即可查看更多精彩内容");
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    /**
     * 取消刷新
     */
    private void stopRefresh() {
        // Two seconds later, closes the header only if it is still refreshing, and does nothing if
        // the layout is gone.
        new Handler().postDelayed(() -> {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }, 2000);
    }


    @Override
    public void loadSpeakListSuccess(SpeakListBean speakList) {
        mRefreshLayout.finishLoadmore();
        // setData receives the cursor that produced this page, so it must run before lastId is
        // replaced. A page of 8 keeps paging open. A page of, say, 5, or a reply with no list,
        // shows the end marker and sets loadMoerFlag, so the next pull-up only closes the footer.
        if (speakList != null && speakList.getData() != null
                && speakList.getData().getList() != null) {
            homeSpeakListModule.setData(speakList, lastId);
            lastId = speakList.getData().getLastId() + "";
            if (speakList.getData().getList().size() < 8) {
                setLoadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
            }
        } else {
            setLoadEndImg();
            loadMoerFlag = true;
        }
    }

    @Override
    public void loadingView(boolean start) {
        // a page that failed: the footer closes, and pulling up asks for the page again
        if (!start) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void loadCommunitySuccess(HomeTabBean communitylist) {
        // At least three entries are needed. With fewer, nothing changes and the ids keep their
        // earlier values, which are 0 before the first load; any entries beyond the third are not
        // shown.
        if (communitylist != null && communitylist.getData() != null
                && communitylist.getData().size() > 2) {
            //图片三个
            HomeTabBean.DataBean dataBeanOne = communitylist.getData().get(0);
            ImageLoadUtils.getInstance().loadImage(SizeUtils.dp2px(4), ivOne, dataBeanOne.getAvatar());
            tvOneName.setText(dataBeanOne.getName());
            oneCommunityId = dataBeanOne.getCommunityId();
            HomeTabBean.DataBean dataBeanTwo = communitylist.getData().get(1);
            ImageLoadUtils.getInstance().loadImage(SizeUtils.dp2px(40), ivTwo,
                    dataBeanTwo.getAvatar());
            tvTwoName.setText(dataBeanTwo.getName());
            twoCommunityId = dataBeanTwo.getCommunityId();
            HomeTabBean.DataBean dataBeanThree = communitylist.getData().get(2);
            ImageLoadUtils.getInstance().loadImage(SizeUtils.dp2px(4), ivThree,
                    dataBeanThree.getAvatar());
            tvThreeName.setText(dataBeanThree.getName());
            threeCommunityId = dataBeanThree.getCommunityId();
        }

    }


    /**
     * 已经到底了
     */
    public void setLoadEndImg() {
        // The spinner disappears at once and the end marker appears a second later. The delayed
        // part checks for null because unbind may have cleared the views by then.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        new Handler().postDelayed(() -> {
            if (viewLoad == null || footerLoadView == null) {
                return;
            }
            viewLoad.setVisibility(View.VISIBLE);
            footerLoadView.setVisibility(View.VISIBLE);
        }, 1000);
        mRefreshLayout.finishLoadmore();
    }

}
