/*
 * Shows the main home screen: a pager with pages titled 关注 and 推荐, a tab strip linked to it, a
 * search entry, a post button and a receive label. initView builds the tabs and always opens on
 * the second page, then sets the label text from the current login state. The login_results and
 * login_exit event-bus handlers repeat that label update. onClick handles clicks forwarded by the
 * view binder according to the view's id, and ignores unknown ids.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.search.SearchHomeActivity;
import com.lanvevio.ui.dialog.PostSpeakFragment;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    TextView tvSearch;
    TextView tvReceive;
    /**
     * Titles and pages are kept in the same order: index 0 is the focus page and index 1 the
     * recommend page, which initTab selects.
     */
    private final List<String> kindsTabTitles = new ArrayList<>();
    private final List<Fragment> mHomeFragmentList = new ArrayList<>();

    /**
     * Created on the first post click and then reused, so later clicks show the same dialog
     * instance.
     */
    private PostSpeakFragment postSpeakFragment;

    public static HomeFragment newInstance() {
        final HomeFragment fragment = new HomeFragment();
        final Bundle bundle = new Bundle();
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
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView) {
        initTab();
        tvReceive.setText(AccountManageUtil.isLogin(getActivity()) ? "签到领取红包" : "登录领取福利");
    }

    private void initTab() {
        kindsTabTitles.add("关注");
        kindsTabTitles.add("推荐");

        mHomeFragmentList.add(HomeMainFocusFragment.newInstance());
        mHomeFragmentList.add(HomeMainRecommendFragment.newInstance());

        // The cast requires mBaseContext to be a MainActivity; that activity's fragment manager
        // hosts both pages.
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(((MainActivity) mBaseContext).getSupportFragmentManager(), kindsTabTitles, mHomeFragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // Both the strip and the pager move to index 1 so the indicator and the visible page agree
        // from the start.
        slidingTabLayout.onPageSelected(1);
        viewPager.setCurrentItem(1);

    }

    @Subscriber(tag = "login_results")
    private void loginResults(String result) {
        // Only the string "login" updates the label; any other result is ignored.
        if (!"login".equals(result)) return;

        tvReceive.setText(AccountManageUtil.isLogin(getActivity()) ? "签到领取红包" : "登录领取福利");


    }

    @Subscriber(tag = "login_exit")
    private void loginExit(String result) {
        // Reads login state at call time, so after logout the label shows the guest text.
        tvReceive.setText(AccountManageUtil.isLogin(getActivity()) ? "签到领取红包" : "登录领取福利");
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_search://搜索栏
            case R.id.ll_search_view:
                if (AppUtils.noFastClick2()) {
                    ActivityUtils.startActivity(SearchHomeActivity.class);
                }
                break;
            case R.id.iv_post: //发帖
                if (postSpeakFragment == null) {
                    postSpeakFragment = PostSpeakFragment.newInstance();
                }
                // Objects.requireNonNull throws NullPointerException if the fragment has no
                // activity when the click arrives.
                postSpeakFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "postSpeakFragment");
                break;
            case R.id.tv_receive:  //登录领取福利
                // Reward clicks also pass noFastClick2 before the login check decides between the
                // score task and login.
                if (AppUtils.noFastClick2()) {
                    if (AccountManageUtil.isLogin(getActivity())) {
                        Navigation.toScoreTask();
                    } else {
                        Navigation.toLogin();
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requires tvSearch to be bound; it is null before bind and after unbind.
     */
    public void setSearchText(String key) {
        tvSearch.setText(key);
    }
}
