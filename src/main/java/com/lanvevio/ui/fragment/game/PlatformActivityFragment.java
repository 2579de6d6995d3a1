/*
 * Builds a screen of three lists: a horizontally paged community strip with a dot indicator, a
 * horizontal strip of activity-type tabs, and a vertical list of activities for the selected type,
 * plus a button whose label follows the login state. initView wires the adapters and then starts
 * the community and tab requests. The tab response selects the first tab and starts the
 * activity-list request, and tapping any tab starts it again. Page swipes reach onPageChange,
 * which highlights one of the dots that hotPlatform built. Every request's Disposable goes into
 * one CompositeDisposable that is cleared when the view is destroyed, and EventBus login events
 * re-run setReceive.
 */
package com.lanvevio.ui.fragment.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.ActivityTabAdapter;
import com.lanvevio.adapter.CommunityListAdapter;
import com.lanvevio.adapter.PlatformActivityAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.ActivityTypeBean;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.view.HomeGameView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.HorizontalPageLayoutManager;
import com.lanvevio.widget.LoadDataLayout;
import com.lanvevio.widget.PagingScrollHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Registered with the PagingScrollHelper in initCommunityAdapter, so page swipes on recyclerView
 * reach onPageChange.
 */
public class PlatformActivityFragment extends BaseFragment implements HomeGameView, PagingScrollHelper.onPageChangeListener {

    RecyclerView recyclerView;

    LinearLayout llIndicator;

    private CommunityListAdapter communityListAdapter;

    TextView tvReceive;
    RecyclerView rvActivityTab;
    RecyclerView rvActivity;
    /**
     * Kept as a plain View. It is the second highlight of the guide shown after requestList
     * succeeds.
     */
    View tvContact;
    LoadDataLayout loadDataLayout;

    /**
     * Holds the Disposable of every request, added in each onSubscribe; onDestroyView clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Attaches an empty argument Bundle; no arguments are read here.
     */
    public static PlatformActivityFragment newInstance() {
        PlatformActivityFragment fragment = new PlatformActivityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays true until a visibility check finds the network connected, so each later visible hint
     * while offline repeats the check and the toast.
     */
    protected boolean isFirstVisibale = true;

    /**
     * One dot per indicator page. It is built by hotPlatform and stays null until the first
     * community response, which is why onPageChange checks for null.
     */
    private ImageView[] dotViews;

    private String lastId;

    private String lastNo;

    /**
     * Sent as the page-size argument of both list requests.
     */
    private final int pageSize = 999;

    private boolean isHot;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_activity;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Registers for the login tags handled by loginResults and loginExit. onDestroy unregisters,
     * so the subscription spans the fragment's whole life, not just its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing before super disposes every pending request, so no callback touches views after
     * teardown. Unlike dispose, clear leaves the container reusable for requests made if the view
     * is created again.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        // Both success callbacks move this status to 11. A failed community or tab request also
        // moves it to 11 after a toast.
        loadDataLayout.setStatus(10);
        tvReceive.setOnClickListener(view1 -> Navigation.toScoreTask());
        setReceive();
        view.findViewById(R.id.tv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.toWebView(Constants.getCustomerService(),"在线客服");
            }
        });
        // The adapters must exist before the requests start, because the response callbacks call
        // setNewData on them.
        initList();
        initCommunityAdapter();
        requestList();
        requestTabList();
    }

    /**
     * Only the message "login" refreshes the label; other messages under this tag are ignored.
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String msg) {
        if ("login".equals(msg)) {
            setReceive();
        }
    }

    /**
     * Picks the button label from the current login state. It is called at view creation and again
     * on login and logout events.
     */
    private void setReceive() {
        if (AccountManageUtil.isLogin(getActivity())) {
            tvReceive.setText("签到领取红包");
        } else {
            tvReceive.setText("登录领取福利");
        }
    }
    /**
     * Refreshes on any message under this tag; the payload is not read.
     */
    @Subscriber(tag = "login_exit")
    private void loginExit(String msg) {
        setReceive();
    }
    private ActivityTabAdapter activityTabAdapter;
    private PlatformActivityAdapter platformActivityAdapter;
    private void initList() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvActivityTab.setLayoutManager(gridLayoutManager);
        activityTabAdapter = new ActivityTabAdapter(mBaseContext, R.layout.item_tab_activity);
        rvActivityTab.setAdapter(activityTabAdapter);
        // Clearing every tab first and then toggling the clicked one leaves exactly that tab
        // selected, even when it was already selected. hdType is updated before
        // requestActivityList, so the new request filters by the tapped tab's type.
        activityTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityTypeBean.DataBean.ListBean item = activityTabAdapter.getData().get(position);
            hdType = item.getType();
            for (ActivityTypeBean.DataBean.ListBean bean:activityTabAdapter.getData()) {
                bean.setSelect(false);
            }
            item.setSelect(!item.isSelect());
            activityTabAdapter.notifyDataSetChanged();
            requestActivityList();
        });


        platformActivityAdapter = new PlatformActivityAdapter(R.layout.item_platform_activity);
        rvActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvActivity.setAdapter(platformActivityAdapter);
        platformActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotWelfareBean.DataBean.ListBean item = platformActivityAdapter.getData().get(position);
                // The extra parameters are appended with '&' directly after getHdJump(), and the
                // page title is the item's community name.
                Navigation.toWebView(item.getHdJump()+"&communityId="+item.getCommunityId()+"&inviteCode="+SPUtils.getInstance().getString("invite_code"), item.getCommunityName());
            }
        });

    }


    /**
     * Fills the paged community list, then appends one dot ImageView per page to llIndicator, with
     * the first dot shown as selected.
     */
    private void hotPlatform(List<HotWelfareBean.DataBean.ListBean> list){
        communityListAdapter.setNewData(list);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        // one indicator dot per page of four items
        int nums = (list.size() + 3) / 4;
        dotViews = new ImageView[nums];
        for (int i = 0; i < nums; i++) {
            ImageView imgView = new ImageView(getContext());
            imgView.setLayoutParams(layoutParams);
            imgView.setImageResource(R.mipmap.icon_line_unselect);
            imgView.setSelected(i == 0);
            dotViews[i] = imgView;
            dotViews[0].setImageResource(R.mipmap.icon_line_select);
            llIndicator.addView(imgView);
        }
    }

    /**
     * Attaches the adapter and the page helper to recyclerView. The paging layout manager is set
     * after setUpRecycleView and before updateLayoutManger, and then the helper is asked to scroll
     * to position 0.
     */
    private void initCommunityAdapter() {
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager  horPagingManager = new HorizontalPageLayoutManager(1,4);
        communityListAdapter = new CommunityListAdapter(R.layout.item_community_list);
        recyclerView.setAdapter(communityListAdapter);
        // A tap opens the community of the tapped item, read by position from the adapter's own
        // data.
        communityListAdapter.setOnItemClickListener((adapter, view, position) -> Navigation.toCommunity(((HotWelfareBean.DataBean.ListBean)adapter.getData().get(position)).getCommunityId()));
        scrollHelper.setUpRecycleView(recyclerView);
        scrollHelper.setOnPageChangeListener(this);
        recyclerView.setLayoutManager(horPagingManager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        recyclerView.setHorizontalScrollBarEnabled(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on becoming visible while isFirstVisibale is still true. After 100 ms it
        // checks connectivity: it clears the flag if connected and shows a toast if not.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(() -> {
                if (NetworkUtils.isConnected()) {
                    if (isFirstVisibale) {
                        isFirstVisibale = false;
                    }
                } else {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                }
            }, 100);
        }
    }

    @Override
    public void onPageChange(int index) {
        // index is the page number from the paging helper. The matching dot gets the selected
        // state and image, and all others get the unselected ones, so an index past the last dot
        // leaves none selected. With 3 dots, index 1 selects dotViews[1] and resets dotViews[0]
        // and dotViews[2].
        if (dotViews == null || dotViews.length <= 0) return;
        for (int i = 0; i < dotViews.length; i++) {
            if (index == i) {
                dotViews[i].setSelected(true);
                dotViews[i].setImageResource(R.mipmap.icon_line_select);


            } else {
                dotViews[i].setSelected(false);
                dotViews[i].setImageResource(R.mipmap.icon_line_unselect);
            }
        }
    }


    /**
     * Loads the community list for the paged strip. hdType is still null at the first call from
     * initView, because requestTabList sets it only when its own response arrives later on the
     * main thread.
     */
    private void requestList() {
        RetrofitService.getInstance().create(HttpService.class)
                .hotWelfareList("1400081970397970432", lastId, lastNo, pageSize,SPUtils.getInstance().getString("userId"),hdType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotWelfareBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HotWelfareBean response) {
                        // Only code 200 counts as success. Any other code shows the server message
                        // and leaves the load status unchanged.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().getList() != null) {
                                List<HotWelfareBean.DataBean.ListBean> list = response.getData().getList();
                                hotPlatform(list);
                            } else {
                                rvActivity.setVisibility(View.GONE);
                            }
                            loadDataLayout.setStatus(11);
                            // After a successful load, shows a two-page guide labelled guide1 that
                            // highlights the tab strip first and then the contact view.
                            NewbieGuide.with(PlatformActivityFragment.this)
                                    .setLabel("guide1")
                                    .addGuidePage(GuidePage.newInstance().addHighLight(rvActivityTab).setLayoutRes(R.layout.huodong_guide4))
                                    .addGuidePage(GuidePage.newInstance().addHighLight(tvContact).setLayoutRes(R.layout.huodong_guide5))
                                    .show();
                        } else {
                            ToastUtils.showCenterToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still ends the loading status, then reports the network
                        // error.
                        loadDataLayout.setStatus(11);
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    private String hdType;
    /**
     * Loads the activity types for the tab strip; its success is what starts the first
     * activity-list request.
     */
    private void requestTabList() {
        RetrofitService.getInstance().create(HttpService.class)
                .activityType("huodong")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ActivityTypeBean response) {
                        if (response.getCode() == 200) {
                            // A missing or empty list leaves the tabs empty and hdType unchanged,
                            // and no activity list is requested.
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                List<ActivityTypeBean.DataBean.ListBean> list = response.getData().getList();
                                // The first tab is marked selected before the adapter receives the
                                // list, so it is drawn selected. Its type becomes hdType for the
                                // request that follows.
                                list.get(0).setSelect(true);
                                activityTabAdapter.setNewData(list);
                                hdType = list.get(0).getType();
                                requestActivityList();
                            }
                        } else {
                            ToastUtils.showCenterToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadDataLayout.setStatus(11);
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Loads activities for the current hdType into rvActivity. It is called by the tab response
     * and by each tab tap, and each response replaces the whole list through setNewData.
     */
    private void requestActivityList() {
        RetrofitService.getInstance().create(HttpService.class)
                .hotWelfareChildList("1400081970397970432", lastId, lastNo, pageSize,SPUtils.getInstance().getString("userId"),hdType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotWelfareBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HotWelfareBean response) {
                        if (response.getCode() == 200) {
                            // A non-null list, even an empty one, shows rvActivity; a missing list
                            // hides it.
                            if (response.getData() != null && response.getData().getList() != null) {
                                List<HotWelfareBean.DataBean.ListBean> list = response.getData().getList();
                                    platformActivityAdapter.setNewData(list);
                                    rvActivity.setVisibility(View.VISIBLE);
                            } else {
                                rvActivity.setVisibility(View.GONE);
                            }
                            loadDataLayout.setStatus(11);
                        } else {
                            ToastUtils.showCenterToast(response.getMsg());
                        }
                    }

                    // Unlike the other two requests, a failure here only shows a toast and does
                    // not change the load status.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
