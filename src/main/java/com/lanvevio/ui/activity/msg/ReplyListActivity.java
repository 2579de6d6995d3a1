/*
 * Shows the reply list screen: a title bar with a back button and a tab strip over a ViewPager of
 * reply fragments. initView applies the status bar colours after a short delay, then reads reply
 * counts from the launching intent, sets the title and builds the single tab. No presenter is
 * used.
 */
package com.lanvevio.ui.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.ui.fragment.msg.ReplySpeakListFragment;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 回复列表
 */
public class ReplyListActivity extends BaseActivity {

    /**
     * Package-private so that ReplyListActivity$$ViewBinder can assign them.
     */
    RelativeLayout mTitlebar;

    SlidingTabLayout homeCommTab;

    ViewPager viewPagerHome;

    ImageView mIvRedImg;

    private final List<String> kindsTabTitles = new ArrayList<>();
    private final List<Fragment> mHomeFragmentList = new ArrayList<>();

    /**
     * Read from the intent's "speak" and "eva" extras. Bundle.getInt gives 0 for a missing key,
     * and both stay 0 when the intent carries no extras.
     */
    private int currentSpeakReplyCount;
    private int currentEvaluationReplyCount;

    /**
     * 获取界面布局resId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_list;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, ReplyListActivity.this);
                StatusBarUtil.setStatusBarColor(ReplyListActivity.this, R.color.white);
            }
        }, 10);
        initBundle();
        initTitle();
        initTab();
    }

    private void initBundle(){
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            currentSpeakReplyCount = bundle.getInt("speak");
            currentEvaluationReplyCount = bundle.getInt("eva");
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TitleHolder mTitle = new TitleHolder(mTitlebar);
        mTitle.defineTitle("回复");
        mTitle.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTab(){
        // Titles and fragments are added at matching positions, here one title paired with
        // ReplySpeakListFragment. A new tab needs an entry in both lists.
        kindsTabTitles.add("动态");

        mHomeFragmentList.add(ReplySpeakListFragment.newInstance());

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), kindsTabTitles, mHomeFragmentList);
        viewPagerHome.setAdapter(myFragmentPagerAdapter);
        // SlidingTabLayout builds its tabs from the pager's adapter, so setViewPager must come
        // after setAdapter.
        homeCommTab.setViewPager(viewPagerHome);
    }

    /**
     * 初始化mvp的presenter
     */
    @Override
    protected BasePresenter initPresenter() {
        // Returns null; nothing in this screen calls a presenter.
        return null;
    }
}
