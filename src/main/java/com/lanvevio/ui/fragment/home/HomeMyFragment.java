/*
 * Shows the account page of the home screen: avatar, nickname, four counters, a four-entry tab
 * grid, a banner image and shortcut rows that open other screens. initView wires the views, then
 * either asks MyHomePresenter for user info (when logged in) or shows the logged-out state, and
 * requests banner 2. The presenter answers through loadUserInfo and loadBannerSuccess. Event-bus
 * handlers for the login, logout and profile-update tags either repeat the user-info request or
 * reset to the logged-out view. Most navigation targets check AccountManageUtil.isLogin first and
 * open the login screen when that check fails.
 */
package com.lanvevio.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.HomeTabAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.my.HomeTabBean;
import com.lanvevio.entity.user.UserInfoBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.my.CertificationActivity;
import com.lanvevio.ui.activity.my.CommunityListActivity;
import com.lanvevio.ui.activity.my.MyFansListActivity;
import com.lanvevio.ui.activity.my.MyFocusListActivity;
import com.lanvevio.ui.dialog.OfficialImgDialog;
import com.lanvevio.ui.presenter.MyHomePresenter;
import com.lanvevio.ui.view.MyHomeView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.CommonUsedView;

import java.util.ArrayList;
import java.util.List;

public class HomeMyFragment extends BaseFragment<MyHomePresenter> implements MyHomeView, View.OnClickListener {

    CircleImageView mImgUserIcon;
    private TextView tvGoLogin;
    RecyclerView recyclerView;
    /**
     * Created in initAdapter. tabList and the tab click handler both use it, so initAdapter must
     * run before tabList.
     */
    private HomeTabAdapter homeTabAdapter;
    TextView mTvRelease;

    /**
     * Attaches an empty arguments bundle, and nothing is read from it here.
     */
    public static HomeMyFragment newInstance() {
        HomeMyFragment fragment = new HomeMyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    TextView mTvComm;
    TextView mTvFocus;
    TextView mTvFans;
    private ImageView ivAd;
    /**
     * Created on the first accepted tap of the exchange-group row and reused for later taps.
     */
    private OfficialImgDialog officialImgDialog;
    RelativeLayout set_domain;
    Button btn_set;
    /**
     * Taken from the latest user info and passed to the settings screen. It is null until
     * loadUserInfo has run.
     */
    private String mobile;
    /**
     * Last profile data received, used to fill the four counters.
     */
    private UserInfoBean.DataBean userBean;
    RelativeLayout rlReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned in initPresenter. Every user-info and banner request in this class goes through
     * this reference.
     */
    private MyHomePresenter myHomePresenter;

    @Override
    protected MyHomePresenter initPresenter() {
        myHomePresenter = new MyHomePresenter(this);
        return myHomePresenter;
    }

    @Override
    protected void initView(View view) {
        set_domain.setVisibility(View.GONE);
        // Opens SetDomainActivity with no extras and no login check.
        btn_set.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SetDomainActivity.class);
            startActivity(intent);
        });
        // The view binder does not bind tvGoLogin, so it is looked up here. It must be set before
        // setloginOutView or initListener use it.
        tvGoLogin = view.findViewById(R.id.tv_go_login);
        // initAdapter must come before tabList, which fills the adapter created here.
        initAdapter();
        // A logged-in user gets a fresh profile request, whose reply arrives in loadUserInfo.
        // Otherwise the placeholders from setloginOutView are shown at once.
        if (AccountManageUtil.isLogin(getActivity())) {
            myHomePresenter.userInfo("");
        } else {
            setloginOutView();
        }
        myHomePresenter.getBanner(2);
        initListener(view);
        tabList();


    }

    /**
     * Builds the four tab entries locally rather than from a reply. Each entry's position (1 to 4)
     * is the value the click handler in initAdapter switches on, so a new tab needs both a
     * position here and a case there.
     */
    private void tabList() {
        List<HomeTabBean.DataBean> list=new ArrayList<>();
        HomeTabBean.DataBean data=new HomeTabBean.DataBean();
        data.setName("认证有礼");
        data.setPosition(1);
        HomeTabBean.DataBean data2=new HomeTabBean.DataBean();
        data2.setName("代理佣金");
        data2.setPosition(2);
        HomeTabBean.DataBean data3=new HomeTabBean.DataBean();
        data3.setName("领取彩金");
        data3.setPosition(3);
        HomeTabBean.DataBean data4=new HomeTabBean.DataBean();
        data4.setName("积分商城");
        data4.setPosition(4);

        list.add(data);
        list.add(data2);
        list.add(data3);
        list.add(data4);

        // setNewData replaces whatever the adapter held, so running tabList again still leaves
        // four entries.
        homeTabAdapter.setNewData(list);
    }


    /**
     * The shortcut rows get lambdas that navigate directly. The remaining views share this
     * fragment's onClick, which dispatches by view id.
     */
    private void initListener(View view) {
        ((CommonUsedView) view.findViewById(R.id.rl_msg_view)).setOnClickListener(v -> {
            Navigation.toMyMsg();
        });
        ((CommonUsedView) view.findViewById(R.id.rl_collect_view)).setOnClickListener(v -> {
            Navigation.toMyCollectList(getActivity());
        });
        ((RelativeLayout) view.findViewById(R.id.rl_reset)).setOnClickListener(v -> {
            Navigation.toResetPwd();
        });
        ((CommonUsedView) view.findViewById(R.id.rl_history_view)).setOnClickListener(v -> {
            Navigation.toHistory(getActivity());
        });
        ((CommonUsedView) view.findViewById(R.id.rl_exchange_group)).setOnClickListener(v -> {
            // Taps rejected by noFastClick2 are dropped before the dialog is built or shown.
            if (!AppUtils.noFastClick2()) {
                return;
            }
            if (officialImgDialog == null) {
                officialImgDialog = new OfficialImgDialog(getActivity());
            }
            officialImgDialog.show();
        });
        ((CommonUsedView) view.findViewById(R.id.rl_about_view)).setOnClickListener(v -> {
            Navigation.toAbout();
        });

        // These views all route to onClick, so each id registered here has a matching case there.
        mImgUserIcon.setOnClickListener(this);

        tvGoLogin.setOnClickListener(this);
        mTvComm.setOnClickListener(this);
        mTvFocus.setOnClickListener(this);
        mTvFans.setOnClickListener(this);
        mTvRelease.setOnClickListener(this);
        view.findViewById(R.id.tv_personal_home_page).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);

        // ivAd is kept in a field because loadBannerSuccess later loads the first banner image
        // into it.
        ivAd = ((ImageView) view.findViewById(R.id.iv_ad));
        ivAd.setOnClickListener(this);

    }


    private void initAdapter() {
        // Four columns match the four entries from tabList, so the tabs fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        homeTabAdapter = new HomeTabAdapter(getActivity());
        recyclerView.setAdapter(homeTabAdapter);
        // Only clicks on ll_item_root_view are handled. The entry is fetched by adapter index, but
        // the action is chosen by its stored position value.
        homeTabAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeTabBean.DataBean dataBean=homeTabAdapter.getData().get(position);
            switch (view.getId()){
                case R.id.ll_item_root_view:
                if (!AppUtils.noFastClick2()) {
                    return;
                }
                // Case 3 opens the welfare list without a login check. Cases 1, 2 and 4 send a
                // logged-out user to the login screen instead.
                switch (dataBean.getPosition()){
                    case 1:
                         //认证有礼
                        if (!AccountManageUtil.isLogin(getActivity())) {
                            toLogin();
                            return;
                        }
                        ActivityUtils.startActivity(CertificationActivity.class);
                        break;
                    case 2:
                        //代理佣金
                        if (!AccountManageUtil.isLogin(getActivity())) {
                            toLogin();
                            return;
                        }
                        Navigation.toMyInvite();
                        break;
                    case 3:
                        Navigation.toWelfareLis();
                        break;
                    case 4:
                        if (!AccountManageUtil.isLogin(getActivity())) {
                            toLogin();
                            return;
                        }
                        Navigation.toScoreTask();
                        //积分商城

                        break;
                }
                break;
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_my;
    }

    @Override
    public void loadBannerSuccess(HomeBannerBean bannerBean) {
        // Only the first banner's image is used. A list of size 0 leaves ivAd as it was.
        if (bannerBean.getData().size() > 0) {
            ImageLoadUtils.getInstance().loadImage(ivAd, bannerBean.getData().get(0).getImageUrl());
        }
    }

    /**
     * Resets the header to the logged-out look: the go-login text, the default avatar, and each
     * counter showing "0" above its label. It runs at start-up without login and on the login_exit
     * event.
     */
    private void setloginOutView() {
        tvGoLogin.setText(R.string.str_go_login);
        mImgUserIcon.setImageResource(R.mipmap.icon_empty_people);
        setTextExitView(mTvRelease, "0", "我的发布");
        setTextExitView(mTvComm, "0", "我的社区");
        setTextExitView(mTvFocus, "0", "我的关注");
        setTextExitView(mTvFans, "0", "我的粉丝");
    }

    @Override
    public void loadUserInfo(UserInfoBean userInfoBean) {
        // A null reply is ignored, and the header keeps whatever it showed before.
        if (userInfoBean == null) {
            return;
        }
        tvGoLogin.setText(userInfoBean.getData().getNickname());
        // Passes the profile to AccountManageUtil and stores the invite code under "invite_code"
        // in the default SPUtils store.
        AccountManageUtil.loginSuccess(getActivity(), userInfoBean.getData());

        SPUtils.getInstance().put("invite_code",userInfoBean.getData().getInvertUserCode());

        mobile = userInfoBean.getData().getMobile();
        userBean = userInfoBean.getData();
        tvGoLogin.setText(userInfoBean.getData().getNickname());
        // R.mipmap.icon_empty_people is the fallback image, the same one the logged-out view
        // shows.
        ImageLoadUtils.getInstance().loadImage(mImgUserIcon, userInfoBean.getData().getAvatar(), R.mipmap.icon_empty_people);
        // Counters are filled from the release total, the community count, getFunCount for focus,
        // and the fans count.
        setTextView(mTvRelease, userBean.getTotalReleaseCount(), "我的发布");
        setTextView(mTvComm, userBean.getCommunityFunCount(), "我的社区");
        setTextView(mTvFocus, userBean.getFunCount(), "我的关注");
        setTextView(mTvFans, userBean.getFansCount(), "我的粉丝");
    }

    /**
     * Builds a two-line spannable: the number in color_mine_zore at size x40, then a newline and
     * the label in color_5e5e5e at size x24. For example, a check of 12 shows a large 12 with the
     * small label beneath it. The false flag makes the sizes pixels, which matches what
     * getDimension returns.
     */
    private void setTextView(TextView button, int check, String str) {
        button.setText(new SpanUtils()
                .append(String.valueOf(check))
                .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_mine_zore))
                .setFontSize((int) Utils.getApp().getResources().getDimension(R.dimen.x40), false)
                .append("\n" + str)
                .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_5e5e5e))
                .setFontSize((int) Utils.getApp().getResources().getDimension(R.dimen.x24), false)
                .create());

    }

    /**
     * Same layout as setTextView, but it takes the number as a string, which lets the logged-out
     * view show "0".
     */
    private void setTextExitView(TextView button, String check, String str) {
        button.setText(new SpanUtils()
                .append(check)
                .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_mine_zore))
                .setFontSize((int) Utils.getApp().getResources().getDimension(R.dimen.x40), false)
                .append("\n" + str)
                .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_5e5e5e))
                .setFontSize((int) Utils.getApp().getResources().getDimension(R.dimen.x24), false)
                .create());

    }

    /**
     * Only the message "login" triggers a profile reload. Any other string on this tag is ignored.
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String msg) {
        if ("login".equals(msg)) {
            myHomePresenter.userInfo("");
        }
    }

    /**
     * Any message on login_exit resets the header to the logged-out view. The argument is not
     * read.
     */
    @Subscriber(tag = "login_exit")
    private void loginExit(String loginTyoe) {
        setloginOutView();
    }

    private void toLogin() {
        ActivityUtils.startActivity(LoginActivity.class);

    }

    /**
     * Every tap handled here passes through noFastClick2 first, and rejected taps do nothing.
     * Community, focus, fans and settings require login. The avatar, personal-page and release
     * views open the user detail page with no check. The banner opens the main screen with
     * "reviews_rank".
     */
    @Override
    public void onClick(View view) {
        if (!AppUtils.noFastClick2()) {
            return;
        }
        switch (view.getId()) {


            case R.id.tv_comm:
                //如果未登录，跳转到登录页面
                if (!AccountManageUtil.isLogin(getActivity())) {
                    toLogin();
                    return;
                }
                ActivityUtils.startActivity(CommunityListActivity.class);
                break;
            case R.id.tv_focus:
                //如果未登录，跳转到登录页面
                if (!AccountManageUtil.isLogin(getActivity())) {
                    toLogin();
                    return;
                }
                ActivityUtils.startActivity(MyFocusListActivity.class);
                break;
            case R.id.tv_fans:
                //如果未登录，跳转到登录页面
                if (!AccountManageUtil.isLogin(getActivity())) {
                    toLogin();
                    return;
                }
                ActivityUtils.startActivity(MyFansListActivity.class);
                break;
            case R.id.iv_ad:
                Navigation.toMain("reviews_rank");
                break;
            case R.id.iv_user_icon:
            case R.id.tv_personal_home_page:
            case R.id.tv_release:
                Navigation.toUserDetail(mBaseContext);
                break;
            case R.id.ll_setting:
                //如果未登录，跳转到登录页面
                if (!AccountManageUtil.isLogin(getActivity())) {
                    toLogin();
                    return;
                }
                Navigation.toSetting(mobile);
                break;
            // Once the user is logged in, tapping this text does nothing.
            case R.id.tv_go_login:
                if (!AccountManageUtil.isLogin(mBaseContext)) {
                    Navigation.toLogin();
                }
                break;


        }
    }

    /**
     * Sends the same requests as the start-up path in initView. When logged out, however, it does
     * not reset the header to the logged-out view. Banner 2 is fetched either way.
     */
    public void reFushUser() {
        if (AccountManageUtil.isLogin(getActivity())) {
            myHomePresenter.userInfo("");
        }
        myHomePresenter.getBanner(2);
    }

    /**
     * 更新自己信息
     */
    @Subscriber(tag = "update_my_user_info")
    private void updateMyInfo(String str) {
        // Reloads the profile for any message on this tag, unlike updateInfo, which needs the
        // message "user".
        if (AccountManageUtil.isLogin(getActivity())) {
            myHomePresenter.userInfo("");
        }

    }

    /**
     * 更新自己信息
     */
    @Subscriber(tag = "update_user_info")
    private void updateInfo(String str) {
        // Needs both the message "user" and a logged-in state; otherwise nothing is requested.
        if ("user".equals(str) && AccountManageUtil.isLogin(getActivity())) {
            myHomePresenter.userInfo("");
        }

    }


}
