/*
 * Shows the welfare screen, whose tabs come from the server. initView styles the status bar, sets
 * the title and back button, and asks the presenter for the welfare types. loadTypeSuccess then
 * fills the notice text and builds one WelfareTabFragment per type inside the view pager, which
 * drives the tab strip. loadWelfareListSuccess does nothing on this screen.
 */
package com.lanvevio.ui.activity.my;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.entity.my.WelfareTypeBean;
import com.lanvevio.ui.fragment.msg.WelfareTabFragment;
import com.lanvevio.ui.presenter.my.WelfarePresenter;
import com.lanvevio.ui.view.my.WelfareView;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取彩金
 */
public class WelfareListActivity extends BaseActivity<WelfarePresenter> implements WelfareView {

    RelativeLayout mTitlebar;

    SlidingTabLayout homeClassroomTab;

    ViewPager viewPagerHome;
    TextView tv_marquee;
    private WelfarePresenter welfarePresenter;


    @Override
    protected WelfarePresenter initPresenter() {
        welfarePresenter = new WelfarePresenter(this);
        return welfarePresenter;
    }


    @Override
    protected void initView() {
        new Handler().postDelayed(() -> {
            StatusBarUtil.setStatusTextColor(true, this);
            StatusBarUtil.setStatusBarColor(WelfareListActivity.this, R.color.white);
        }, 10);
        initTitle();
        welfarePresenter.welfareType();

    }

    @Override
    public void loadWelfareListSuccess(HotWelfareBean data) {

    }

    @Override
    public void loadTypeSuccess(WelfareTypeBean data) {
        initTabFragment(data);
    }


    /**
     * Titles and fragments are built in parallel lists, so index i in both refers to the same
     * type; each fragment gets its type id as a string.
     */
    private void initTabFragment(WelfareTypeBean data) {
        tv_marquee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Tapping the notice opens the customer service page in a web view.
                   Navigation.toWebView(Constants.getCustomerService(), "在线客服");
            }
           });
        tv_marquee.setText(data.getData().getGuanggao());
        // Selecting the view is what lets a TextView with marquee ellipsize scroll its text.
        tv_marquee.setSelected(true);
        List<String> title=new ArrayList<>();
        List fragments=new ArrayList<>();
        // An empty type list gives a pager with no tabs.
        for (int i = 0; i < data.getData().getList().size(); i++) {
            title.add(data.getData().getList().get(i).getName());
            fragments.add(WelfareTabFragment.newInstance(data.getData().getList().get(i).getTypeId() + ""));
        }
        MyFragmentPagerAdapter homeSortPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), title, fragments);
        viewPagerHome.setAdapter(homeSortPagerAdapter);
        // The tab strip takes its tabs from the pager's adapter, so the adapter has to be set
        // first.
        homeClassroomTab.setViewPager(viewPagerHome);
    }

    /**
     * 标题
     */
    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("领取彩金");
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int  getLayoutId() {
        return R.layout.activity_welfare_list;
    }
}
