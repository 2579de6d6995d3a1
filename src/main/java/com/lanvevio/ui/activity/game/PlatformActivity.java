/*
 * Shows one welfare entry under its community name with four fixed tabs. Two tabs are web pages
 * loaded from the entry's h5 URL, one is loaded from its jump URL, and the last is a
 * CaijinFragment that receives the whole intent extras. initView reads the entry from the data
 * extra, builds the fragments and a pager with swiping turned off, links the pager to the
 * TabLayout and gives each tab a custom view from getTabView. The tab listener picks icons and
 * text colors by position, so titles, icons, iconsOff and the fragment list must keep the same
 * length and order.
 */
package com.lanvevio.ui.activity.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.ui.fragment.CaijinFragment;
import com.lanvevio.ui.fragment.MyWebViewFragment;
import com.lanvevio.widget.CommonTitleView;
import com.lanvevio.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlatformActivity extends BaseActivity<BasePresenter> {
    /**
     * 默认展示tab
     */
    private static final int DEFAULT_POSITION = 0;
    private CommonTitleView titleView;
    private TabLayout tabLayout;
    private CustomViewPager viewpager;
    /**
     * Filled in initView in tab order; entry i pairs with titles[i], icons[i] and iconsOff[i].
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final String[] titles = {"APP下载", "H5游戏","活动介绍","彩金领取"};
    /**
     * Icons for the selected state, indexed by tab position; iconsOff holds the matching
     * unselected icons.
     */
    private final int [] icons = {R.mipmap.icon_download_app,R.mipmap.icon_game_h5_on,R.mipmap.icon_activity_des_on,R.mipmap.icon_receive_gift_on};
    private final int [] iconsOff = {R.mipmap.icon_download_app_off,R.mipmap.icon_game_h5_off,R.mipmap.icon_activity_des_off,R.mipmap.icon_receive_gift_off};

    private MyWebViewFragment webViewFragmentOne;
    private MyWebViewFragment webViewFragmentTwo;
    private MyWebViewFragment webViewFragmentThree;
    private CaijinFragment webViewFragmentFour;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // The data extra must hold a HotWelfareBean.DataBean.ListBean. Its fields supply the
        // title, the tab URLs and the community id.
        HotWelfareBean.DataBean.ListBean data = (HotWelfareBean.DataBean.ListBean) extras.getSerializable("data");
        String communityName = data.getCommunityName();
        String h5jumpUrl = data.getH5jumpUrl();
        String jumpUrl = data.getJumpUrl();
        titleView = findViewById(R.id.commonTitleView);
        titleView.setTitle(communityName);
        tabLayout = findViewById(R.id.tab_layout);
        viewpager = findViewById(R.id.viewpager);
        viewpager.setScanScroll(false);//设置不可滑动
        // The first two tabs load the same h5jumpUrl and differ only in their first argument; the
        // third loads jumpUrl. All three get the community id.
        webViewFragmentOne = MyWebViewFragment.newInstance("one", h5jumpUrl,data.getCommunityId());
        webViewFragmentTwo = MyWebViewFragment.newInstance("two", h5jumpUrl,data.getCommunityId());
        webViewFragmentThree = MyWebViewFragment.newInstance("three", jumpUrl,data.getCommunityId());
        webViewFragmentFour = new CaijinFragment();
        // CaijinFragment gets the same extras bundle, including the data entry.
        webViewFragmentFour.setArguments(extras);
        fragmentList.add(webViewFragmentOne);
        fragmentList.add(webViewFragmentTwo);
        fragmentList.add(webViewFragmentThree);
        fragmentList.add(webViewFragmentFour);
        final List<String> mTitleList = new ArrayList<>(titles.length);
        Collections.addAll(mTitleList, titles);
        final MyFragmentPagerAdapter myFragmentPagerAdapter =
                new MyFragmentPagerAdapter(getSupportFragmentManager(), mTitleList, fragmentList);
        //设置适配器
        viewpager.setAdapter(myFragmentPagerAdapter);
        //连接TabLayout和ViewPager
        tabLayout.setupWithViewPager(viewpager);
        // Tabs exist only after setupWithViewPager, so custom views are attached after it, one for
        // each page the adapter counts.
        for (int i = 0; i < myFragmentPagerAdapter.getCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }
        // Marks tab 0's custom view as selected. The listener added next reacts only to later
        // changes, so tab 0's initial icon and color come from getTabView.
        tabLayout.getTabAt(DEFAULT_POSITION).getCustomView().setSelected(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View customView = tab.getCustomView();
                ImageView imageView=customView.findViewById(R.id.iv_tab_icon);
                // The tab's position picks the on icon; for example, selecting tab 2 shows
                // icons[2] with cl_2F77F1 text.
                imageView.setBackgroundResource(icons[tab.getPosition()]);
                TextView textView = (TextView) customView.findViewById(R.id.tv_tab_name);
                textView.setTextColor(getResources().getColor(R.color.cl_2F77F1));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View customView = tab.getCustomView();
                ImageView imageView=customView.findViewById(R.id.iv_tab_icon);
                // The tab being left gets its iconsOff entry and cl_999999 text.
                imageView.setBackgroundResource(iconsOff[tab.getPosition()]);
                TextView textView = (TextView) customView.findViewById(R.id.tv_tab_name);
                textView.setTextColor(getResources().getColor(R.color.cl_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int position) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied to
        // the tab view.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_view, null);
        final TextView tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
        final ImageView tvTabIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
        tvTabName.setText(titles[position]);
        // Only position 0 starts with the on icon and color, the same tab that initView marks
        // selected.
        if (position==0){
            tvTabIcon.setBackgroundResource(icons[position]);
            tvTabName.setTextColor(getResources().getColor(R.color.cl_2F77F1));
        }else {
            tvTabIcon.setBackgroundResource(iconsOff[position]);
            tvTabName.setTextColor(getResources().getColor(R.color.cl_999999));
        }
        return view;
    }
}
