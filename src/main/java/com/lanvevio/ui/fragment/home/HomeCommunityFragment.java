/*
 * Builds the community home screen: a two-page pager with a linked tab strip, plus a header whose
 * receive label and search entry depend on login state. initView fills the tabs and sets the
 * label. For a logged-in user it also asks the server for browsing history, and moves to the
 * second tab when that history holds more than six entries. Clicks forwarded by the view binder
 * arrive in onClick, which checks debounce, network and login before opening search, the community
 * application or the reward entry. Event-bus handlers for login and logout refresh the label and
 * tab. Both network calls register their subscriptions in one CompositeDisposable, which
 * onDestroyView clears.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.community.ApplyCommTypeBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.account.BindMobileActivity;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.community.ApplyCommunityActivity;
import com.lanvevio.ui.activity.search.SearchHomeActivity;
import com.lanvevio.ui.dialog.ApplyCommDialog;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeCommunityFragment extends BaseFragment implements  View.OnClickListener{
    /**
     * Filled by HomeCommunityFragment$$ViewBinder; they are package-private so the binder can
     * assign them, and they are null before bind and after unbind.
     */
    SlidingTabLayout homeCommTab; //社区模块
    CustomViewPager viewPagerHome;
    TextView tvReceive;
    TextView tvSearch;
    /**
     * Titles and pages are kept in the same order: index 0 is the hot page and index 1 the
     * followed page. The tab listener, loginExit and viewHisComm all rely on that index.
     */
    private final List<String> kindsTabTitles = new ArrayList<>();
    private final List<Fragment> mHomeFragmentList = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own click listener can dismiss it; each successful apply
     * query that needs a dialog replaces it.
     */
    private ApplyCommDialog applyCommDialog;
    /**
     * Holds both network subscriptions so onDestroyView can cancel any response still pending
     * before the views it would update are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static HomeCommunityFragment newInstance() {
        final HomeCommunityFragment fragment = new HomeCommunityFragment();
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Delivered by the event bus under tag login_results; only the string "login" refreshes the
     * label, and any other value is ignored.
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String result) {
        if (!"login".equals(result)) return;
        setTvReceive();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * Runs after binding because setTvReceive and initTab use the bound views. initTab may already
     * select tab 1 for a logged-in user, and viewHisComm can select it again when its response
     * arrives.
     */
    @Override
    protected void initView(View rootView) {
        setTvReceive();
        initTab();
        if (AccountManageUtil.isLogin(getActivity())) {
            viewHisComm();
        }
        viewPagerHome.setScanScroll(false);
        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting tab 1 while logged out sends the strip back to tab 0 and opens the login
        // screen.
        homeCommTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1 && !AccountManageUtil.isLogin(getActivity())) { //未登录时切回热门并去登录
                    homeCommTab.setCurrentTab(0);
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The cast requires mBaseContext to be a MainActivity, and the pages are hosted by that
     * activity's fragment manager. A logged-in user starts on tab 1, a guest on tab 0.
     */
    private void initTab() {
        kindsTabTitles.add("热门");
        kindsTabTitles.add("我关注的");

        mHomeFragmentList.add(HomeComHotFragment.newInstance());
        mHomeFragmentList.add(HomeCommFocusFragment.newInstance());

        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(((MainActivity) mBaseContext).getSupportFragmentManager(), kindsTabTitles, mHomeFragmentList);
        viewPagerHome.setAdapter(viewPagerAdapter);
        homeCommTab.setViewPager(viewPagerHome);
        if (AccountManageUtil.isLogin(getActivity())) {
            homeCommTab.setCurrentTab(1);
        }

    }

    /**
     * The null checks let this handler run while the views are not bound. When they are bound,
     * both the strip and the pager return to tab 0 after logout.
     */
    @Subscriber(tag = "login_exit")
    private void loginExit(String result) {
        if (tvReceive != null) {
            setTvReceive();
        }
        if (homeCommTab != null) {
            homeCommTab.onPageSelected(0);
        }
        if (viewPagerHome != null) {
            viewPagerHome.setCurrentItem(0);
        }
    }

    /**
     * The text depends only on the current login state, so calling this after any login change
     * keeps the label in step.
     */
    private void setTvReceive() {
        tvReceive.setText(AccountManageUtil.isLogin(getActivity()) ? "签到领取红包" : "登录领取福利");
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Receives every click forwarded by the view binder; an id outside the listed cases throws
     * IllegalStateException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_search://搜索栏
            case R.id.ll_search_view:
                // When noFastClick2 returns false, the click does nothing.
                if (AppUtils.noFastClick2()) {
                    ActivityUtils.startActivity(SearchHomeActivity.class);
                }
                break;
            case R.id.tv_apply_comm://  申请社区
                if (AppUtils.noFastClick2()) {
                    // Checks run in a fixed order: network first, then login, then the stored
                    // "mobile" value. If AppUtils.isSpace reports that value as blank, the user is
                    // sent to bind a number before applyType queries the server.
                    if (NetworkUtils.isConnected()) {
                        if (AccountManageUtil.isLogin(getActivity())) {
                            if (AppUtils.isSpace(SPUtils.getInstance().getString("mobile"))) {
                                ActivityUtils.startActivity(BindMobileActivity.class);
                            } else {
                                applyType();

                            }

                        } else {
                            //未登录，则不允许申请
                            toLogin();
                        }
                    } else {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }
                }
                break;
            case R.id.tv_receive:
                if (AccountManageUtil.isLogin(getActivity())) {
                    Navigation.toScoreTask();
                } else {
                    Navigation.toLogin();

                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }
    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }
    /**
     * 查询社区申请类型，符合条件时弹出提示框，否则直接进入申请页
     */
    public void applyType() {
        // Subscribes on the io scheduler and observes on the main thread, so onNext can update
        // views and show the dialog directly.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .applyCommType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApplyCommTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ApplyCommTypeBean model) {
                // A code other than 200 shows the server message and stops; a failure of the
                // stream itself goes to onError, which does nothing.
                if (model.getCode() != 200) { //请求失败
                    ToastUtils.showCenterToast(model.getMsg());
                } else { //请求成功
                    if (model.getData() != null && model.getData().getList() != null) {
                        List<ApplyCommTypeBean.DataBean.ListBean> dataList = new ArrayList();
                        boolean contai = false;
                        // Keeps only entries whose value is above zero, and sets contai when any
                        // kept entry has status 0. For example, values [0, 2, 3] with statuses [0,
                        // 1, 0] keep the last two entries and contai is set by the third, so the
                        // dialog opens. Values [2] with status [1] keep one entry but leave contai
                        // false, so the apply screen opens directly.
                        for (int i = 0; i < model.getData().getList().size(); i++) {
                            if (model.getData().getList().get(i).getValue() > 0) {
                                if (model.getData().getList().get(i).getStatus()==0)
                                contai=true;
                                dataList.add(model.getData().getList().get(i));
                            }
                        }
                        if ((dataList.size() > 0) && contai) {
                            // The listener acts only on tv_submit: it opens the apply screen and
                            // then dismisses this dialog. Other ids clicked in the dialog do
                            // nothing here.
                            applyCommDialog = new ApplyCommDialog(getActivity(),dataList, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.tv_submit) {
                                        ActivityUtils.startActivity(ApplyCommunityActivity.class);
                                        applyCommDialog.dismiss();
                                    }

                                }
                            });
                            applyCommDialog.show();
                        } else {
                            ActivityUtils.startActivity(ApplyCommunityActivity.class);
                        }
                    } else {
                        // A missing data object or list is treated like the no-match case and
                        // opens the apply screen directly.
                        ActivityUtils.startActivity(ApplyCommunityActivity.class);
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });


    }
    /**
     * 查询社区浏览记录
     */
    public void viewHisComm() {

        // Called from initView only when the user is logged in.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .commSimpleList(8,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HistoryCommBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(HistoryCommBean model) {
                if (model.getCode() != 200) { //请求失败
                    ToastUtils.showCenterToast(model.getMsg());
                } else { //请求成功
                    if (model != null && model.getData() != null && model.getData().getList() != null) {
                        // More than six history entries, for example seven, move both the strip
                        // and the pager to tab 1. Six or fewer leave the tab that initTab chose.
                        if (model.getData().getList().size() > 6) { //浏览记录大于6，默认显示我关注的
                            homeCommTab.onPageSelected(1);
                            viewPagerHome.setCurrentItem(1);
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Clearing before super cancels any pending request, so neither callback touches views
        // after they are torn down. clear leaves the CompositeDisposable usable for a later view.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Requires tvSearch to be bound; it is null before bind and after unbind.
     */
    public void setSearchText(String key) {
        tvSearch.setText(key);
    }
}
