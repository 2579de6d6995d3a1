/*
 * Shows one community's detail page: a header with avatar, name, moderator and a follow/sign-in
 * button, a short top-post list that can expand, and a pager with one post-list tab per post type.
 * initView reads the community id from the intent extras and asks the presenter for the detail.
 * Results come back through the CommunityDetailView methods, which fill the views and update
 * shared state such as itemBean, userType, isAttentionCommunity and signResult. onClick reads that
 * state to decide which presenter call, dialog or screen a tap leads to, and event-bus subscribers
 * reload the detail after login, profile edits or tab changes.
 */
package com.lanvevio.ui.activity.community;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.adapter.community.CommSpeakTopAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.SignBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.account.BindMobileActivity;
import com.lanvevio.ui.dialog.ApplyManageDialog;
import com.lanvevio.ui.dialog.ApplyManageResultDialog;
import com.lanvevio.ui.dialog.CommDetailAddTabDialog;
import com.lanvevio.ui.dialog.CommSignInDialog;
import com.lanvevio.ui.dialog.CommunityDetailFocusDialog;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.fragment.community.CommSpeakTabFragment;
import com.lanvevio.ui.popuwindow.CommuniDetailGifPopuwindow;
import com.lanvevio.ui.presenter.community.CommunityDetailPresenter;
import com.lanvevio.ui.view.community.CommunityDetailView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppBarStateChangeListener;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.CustomerServiceView;
import com.lanvevio.widget.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
public class CommunityDetailActivity extends BaseActivity<CommunityDetailPresenter> implements CommunityDetailView, View.OnClickListener {
    /**
     * The fields from here down to tvApply are filled by the view binder before initView runs.
     * They are never assigned in this class, so they must keep the package visibility the binder
     * writes to.
     */
    LoadDataLayout mRootView;
    SlidingTabLayout homeClassroomTab;
    ViewPager viewPagerHome;
    RecyclerView recyclerView;
    ImageView mIvDownIcon;
    LinearLayout mAddTabView;
    ImageView mUserIcon;
    ImageView mUserIcon1;
    TextView mTvName;
    TextView mTvBtnFocus;
    TextView mTvMasterName;
    ImageView mIvGif;
    CircleImageView mIvMasterIcon;
    ImageView ivTestPlay;
    RelativeLayout mRelaTopSpeak;
    RelativeLayout mRelaBgTopView;
    LinearLayout mRelaDataView;
    AppBarLayout appBarLayout;
    TextView mTvTitleName;
    LinearLayout mLinerTabView;
    LinearLayout mLinerTabBgView;
    View mViewTopBg;
    View mViewTopWhiteBg;
    RelativeLayout mRealTopGrayView;
    LinearLayout llMasterName;
    RelativeLayout mRealRefreshView;
    ImageView ivBack;
    ImageView ivUpdateInfo;
    CustomerServiceView llCustomerService;
    ImageView ivLevelFlag;
    LinearLayout llModerator;
    TextView tvApply;

    /**
     * The latest community detail. It stays null until the first successful load, which is why
     * several click branches check it before using it.
     */
    private ComInfoDetailBean.DataBean itemBean;
    private CommSpeakTopAdapter commSpeakTopAdapter;
    /**
     * While this is 0, the top button acts as follow. Any other value sends taps through the
     * signResult switch instead.
     */
    private int isAttentionCommunity = 0;
    /**
     * When this is 0, a tap signs in; when it is 1, a tap opens the sign-in dialog. It is read
     * from the detail and set to 1 after a successful sign.
     */
    private int signResult = 0;
    private ApplyManageDialog applyManageDialog;
    private CommuniDetailGifPopuwindow communiDetailGifPopuwindow;
    private CommunityDetailFocusDialog communityDetailFocusDialog;
    /**
     * The full top-post list. It is final and refilled in place by loadTopSpeakList, and the
     * adapter shows either all of it or only its first two entries, depending on commTopFlag.
     */
    private final List<ComInfoDetailBean.DataBean.Speaks> listTopComm = new ArrayList<>();
    /**
     * Holds true while the top-post list is collapsed to two items. Each tap on the arrow flips
     * it, and new data resets it to true.
     */
    private boolean commTopFlag = true;
    private long communtiyId;
    private int black, white;
    private CommunityDetailPresenter communityDetailPresenter;
    /**
     * Set only by loadUserMansger. It gates the publish area in setView, it is forwarded to the
     * editor and to each tab fragment, and the value 1 unlocks the edit and add-tab controls.
     */
    private int userType;
    private ApplyManageResultDialog applyManageResultDialog;
    private int enableRecruitStatus = 0;

    @Override
    protected CommunityDetailPresenter initPresenter() {
        // The presenter is also kept in a typed field, so the rest of this class can call it
        // directly.
        communityDetailPresenter = new CommunityDetailPresenter(this);
        return communityDetailPresenter;
    }

    @Override
    protected void initView() {
        // Puts the loading layout into status 10 before any data arrives; setView moves it to 11
        // once the header is filled.
        mRootView.setStatus(10);
        // The adapter is created before initBundle issues the first request, so any list callback
        // finds it ready.
        initAdapter();
        initBundle();
        // Both colors are resolved once here and reused by the app bar listener on every state
        // change.
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.cl_414141);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // In the collapsed state the page shows the compact top bar: the title and small
                // avatar appear, the header data hides, and the icons and customer-service view
                // are tinted dark. Any other state reverses each of these changes and tints the
                // icons white.
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    mRealRefreshView.setVisibility(View.VISIBLE);
                    mTvTitleName.setAlpha(1.0f);
                    mUserIcon1.setVisibility(View.VISIBLE);
                    mRelaDataView.setVisibility(View.INVISIBLE);
                    mRealTopGrayView.setVisibility(View.VISIBLE);
                    llCustomerService.setColor(black);
                    mTvTitleName.setAlpha(255f);
                    mRealTopGrayView.setBackgroundResource(R.drawable.shape_comment_bottom);
                    mLinerTabBgView.setBackgroundColor(white);
                    mViewTopBg.setVisibility(View.VISIBLE);
                    mViewTopWhiteBg.setVisibility(View.VISIBLE);
                    ivBack.setColorFilter(black);
                    ivUpdateInfo.setColorFilter(black);
                } else {
                    llCustomerService.setColor(white);
                    mRealRefreshView.setVisibility(View.GONE);
                    mTvTitleName.setAlpha(0);
                    mUserIcon1.setVisibility(View.GONE);
                    mRealTopGrayView.setVisibility(View.GONE);
                    mRelaDataView.setVisibility(View.VISIBLE);
                    mRealTopGrayView.setBackgroundResource(R.drawable.shape_gray_bg);
                    mLinerTabBgView.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                    mViewTopBg.setVisibility(View.GONE);
                    mViewTopWhiteBg.setVisibility(View.GONE);
                    ivBack.setColorFilter(white);
                    ivUpdateInfo.setColorFilter(white);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
            }
        });
    }

    private void initBundle() {
        // Without extras no request is made and communtiyId stays 0, so setView never runs for
        // this page.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            communtiyId = bundleExtra.getLong("communtiyId", 0);
            // The second argument is true for the first load and after a tab change, and false for
            // reloads after login or a profile edit; what it changes is decided by the presenter.
            communityDetailPresenter.communityDetail(communtiyId, true);
        }
    }

    /**
     * 登录成功后刷新数据
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String result) {
        // Only the "login" payload triggers a reload; any other value on this tag is ignored.
        if ("login".equals(result)) {
            communityDetailPresenter.communityDetail(communtiyId, false);
        }
    }

    /**
     * 更新个人信息后更新
     */
    @Subscriber(tag = "update_user_info")
    private void updateInfo(String result) {
        // Only the "comm" payload reloads; profile updates tagged for other screens are ignored.
        if ("comm".equals(result)) {
            communityDetailPresenter.communityDetail(communtiyId, false);
        }
    }

    @Subscriber(tag = "comm_detail_add_tab")
    private void gameTab(String result) {
        // Hides the soft keyboard if the input service is available, then reloads the detail with
        // the same flag as the first load.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        communityDetailPresenter.communityDetail(communtiyId, true);
    }

    private void initAdapter() {
        commSpeakTopAdapter = new CommSpeakTopAdapter(this);
        recyclerView.setAdapter(commSpeakTopAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only taps on a row's root open the post. The post id comes from the adapter's current
        // data at that position, which may be the two-item slice.
        commSpeakTopAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.ll_root_view) {
                Bundle bundle = new Bundle();
                bundle.putLong("speakId", commSpeakTopAdapter.getData().get(position).getSpeakId());
                bundle.putString("startFlag", "community");
                ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
            }
        });
    }

    @Override
    public void loadCommuniDetailSuccess(ComInfoDetailBean comBean, boolean is) {
        // A null response or null data leaves the page untouched, and itemBean keeps its previous
        // value.
        if (comBean != null) {
            if (comBean.getData() != null) {
                itemBean = comBean.getData();
                setView(itemBean);
            }
        }
    }

    @Override
    public void loadUserExperienceSuccess(UserExperienceBean comBean) {
        if (comBean != null) {
            if (comBean.getData() != null) {
                int level = comBean.getData().getLevel();
                // The badge is shown once the user has any experience or is above level 1. For
                // example, experience 0 at level 1 hides it, while experience 5 at level 1 shows
                // the level-one icon. Levels outside 1 to 6 leave the badge visible with whatever
                // image it had before.
                if (comBean.getData().getUserExperience() > 0 || level > 1) {
                    ivLevelFlag.setVisibility(View.VISIBLE);
                    switch (level) {
                        case 1:
                            ivLevelFlag.setImageResource(R.mipmap.icon_level_one);
                            break;
                        case 2:
                            ivLevelFlag.setImageResource(R.mipmap.icon_level_two);
                            break;
                        case 3:
                            ivLevelFlag.setImageResource(R.mipmap.icon_level_three);
                            break;
                        case 4:
                            ivLevelFlag.setImageResource(R.mipmap.icon_level_four);
                            break;
                        case 5:
                            ivLevelFlag.setImageResource(R.mipmap.icon_level_five);
                            break;
                        case 6:
                            ivLevelFlag.setImageResource(R.mipmap.icon_level_six);
                            break;
                    }
                } else {
                    ivLevelFlag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void loadSignSuccess(SignBean comBean) {
        if (comBean != null) {
            if (comBean.getData() != null) {
                // The toast shows the experience gained, then the current score over the maximum
                // on a second line, for example "+5" followed by "25/100".
                ToastUtils.showCenterToast("签到成功，经验：+" + comBean.getData().getExperience() + "\n"
                        + comBean.getData().getUserExperienceScore() + "/" + comBean.getData().getHighExperience());
                // Marks the user as signed, so the next tap on the button opens the sign-in dialog
                // instead of signing again. It then refreshes the level badge for the user id
                // stored in preferences.
                signResult = 1;
                mTvBtnFocus.setText("已签到");
                mTvBtnFocus.setBackgroundResource(R.drawable.shape_communiyu_bg);
                getUserLevel(SPUtils.getInstance().getString("userId"));
            }
        }

    }

    private void setView(ComInfoDetailBean.DataBean comBean) {
        // Stops view updates once the activity is finishing, because the detail reply can arrive
        // after finish.
        if (isFinishing()) {
            return;
        }
        mTvName.setText(comBean.getName());
        mTvTitleName.setText(comBean.getName());
        enableRecruitStatus = comBean.getEnableRecruitStatus();
        ivTestPlay.setVisibility(!AppUtils.isSpace(comBean.getH5GameUrl()) ? View.VISIBLE : View.GONE);
        isAttentionCommunity = comBean.getIsAttentionCommunity();
        signResult = comBean.getSignResult();
        mTvBtnFocus.setVisibility(View.VISIBLE);
        // If the user does not follow, the button shows follow. If they do, it shows sign-in or
        // signed depending on signResult, and the signed case also fetches the level badge. Values
        // of signResult other than 0 and 1 leave the previous text in place.
        if (isAttentionCommunity == 0) {
            mTvBtnFocus.setBackgroundResource(R.drawable.shape_communiyu_bg);
            mTvBtnFocus.setText("关注");
        } else {
            switch (signResult) {
                case 0://签到
                    mTvBtnFocus.setBackgroundResource(R.drawable.shape_communiyu_bg);
                    mTvBtnFocus.setText("签到");
                    break;
                case 1://查看签到
                    mTvBtnFocus.setText("已签到");
                    mTvBtnFocus.setBackgroundResource(R.drawable.shape_communiyu_bg);
                    getUserLevel(SPUtils.getInstance().getString("userId"));
                    break;
            }
        }

        mIvGif.setVisibility(View.VISIBLE);

        if (mUserIcon != null) {
            Glide.with(mBaseContext).load(comBean.getAvatar())
                    .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(mUserIcon);
        }
        if (mUserIcon1 != null) {
            Glide.with(mBaseContext).load(comBean.getAvatar())
                    .apply(new RequestOptions()).dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people).into(mUserIcon1);
        }
        // The first owner in the list is shown as moderator and the apply link is hidden. With no
        // owners, the moderator row is hidden and the apply link is offered instead.
        if (comBean.getOwnerList() != null && comBean.getOwnerList().size() > 0) {
            Glide.with(this).load(comBean.getOwnerList().get(0).getAvatar()).apply(new RequestOptions().dontAnimate()
                    .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(mIvMasterIcon);
            llModerator.setVisibility(View.VISIBLE);
            mTvMasterName.setVisibility(View.VISIBLE);
            mIvMasterIcon.setVisibility(View.VISIBLE);
            mTvMasterName.setText(comBean.getOwnerList().get(0).getNickname());
            tvApply.setVisibility(View.GONE);
        } else {
            llModerator.setVisibility(View.GONE);
            tvApply.setVisibility(View.VISIBLE);
            mTvMasterName.setVisibility(View.GONE);
            mIvMasterIcon.setVisibility(View.GONE);
        }

        // The publish area has no bound field, so it is looked up here. It is hidden only when
        // publishing is admin-only and userType is 0. Because userType comes from loadUserMansger,
        // a reply that arrives after this point is not applied until the next detail load.
        RelativeLayout relativeLayout = findViewById(R.id.fl_release_comm);
        if (comBean.getOnlyAllowAdminPublish() == 1 && userType == 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }

        mRootView.setStatus(11);
    }

    private void getUserLevel(String userId) {
        // The level is requested per community, pairing the given user id with communtiyId.
        communityDetailPresenter.userExperience(userId, communtiyId);
    }

    /**
     * 关注成功
     */
    @Override
    public void loadCommFunAtt() {
        // After a follow succeeds, both branches update the label and immediately send a sign
        // request, so following also signs the user in.
        isAttentionCommunity = 1;
        switch (signResult) {
            case 0://签到
                mTvBtnFocus.setBackgroundResource(R.drawable.shape_communiyu_bg);
                mTvBtnFocus.setText("签到");
                communityDetailPresenter.userSign(communtiyId);
                break;
            case 1://查看签到
                mTvBtnFocus.setText("已签到");
                mTvBtnFocus.setBackgroundResource(R.drawable.shape_communiyu_bg);
                communityDetailPresenter.userSign(communtiyId);
                break;
        }
    }

    /**
     * 取消关注成功
     */
    @Override
    public void loadCommCancelFunAtt() {
        isAttentionCommunity = 0;
        // The unfollowed state here uses a different background from the one setView uses for the
        // same label.
        mTvBtnFocus.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        mTvBtnFocus.setText("关注");
    }

    @Override
    public void loadApplyManage() {
        ToastUtils.showCenterToast("申请成功");
        // Closes the apply dialog if one was opened from the apply link.
        if (applyManageDialog != null) {
            applyManageDialog.dismiss();
        }
    }

    @Override
    public void loadApplyManageSuccess() {

    }

    @Override
    public void loadMsgCount(HomeMsgCountBean msgCountBean) {
        if (msgCountBean != null && msgCountBean.getData() != null) {
            msgCountBean.getData().getCurrentLikeCount();
            msgCountBean.getData().getCurrentAppealCount();
            msgCountBean.getData().getCurrentAtCount();
            msgCountBean.getData().getCurrentReplyCount();
            msgCountBean.getData().getCurrentSystemCount();
        }

    }

    @Override
    public void loadUserMansger(int type) {
        // The value is stored for setView, the publish click and the tab fragments. Type 1 shows
        // the edit and add-tab controls, and every other value hides them.
        userType = type;
        if (1 == type) {
            ivUpdateInfo.setVisibility(View.VISIBLE);
            mAddTabView.setVisibility(View.VISIBLE);
        } else {
            ivUpdateInfo.setVisibility(View.GONE);
            mAddTabView.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadApplyManageResultSuccess(int status) {
        // Only these two codes open the result dialog: 800001 opens it with status 2 and 800002
        // with status 3. Any other code does nothing here.
        if (800001 == status || 800002 == status) {
            int aStatus = (800001 == status) ? 2 : 3;
            applyManageResultDialog = new ApplyManageResultDialog(this, aStatus, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            applyManageResultDialog.show();
        }
    }

    @Subscriber(tag = "apply_manage_user")
    private void updateMsgCount(int status) {
        // A status of 200 shows a success toast. The codes 800001, 800002 and 800003 open the
        // result dialog with 2, 3 and 1 respectively, since 800003 falls to default and keeps 1.
        // Other codes are ignored.
        if (200 == status) {
            ToastUtils.showCenterToast("申请成功，请等待版主审核");
        } else if (800001 == status || 800002 == status || 800003 == status) {
            int aStatus = 1;
            switch (status) {
                case 800001:
                    aStatus = 2;
                    break;
                case 800002:
                    aStatus = 3;
                    break;
                default:
                    break;
            }

            applyManageResultDialog = new ApplyManageResultDialog(this, aStatus, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            applyManageResultDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle is made for each tap, and only the branches that open a screen with
        // extras fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fl_release_comm:
                // Each guarded branch first stops on a throttled click and then sends a logged-out
                // user to login. The publish and apply branches also send users with no stored
                // mobile number to phone binding before doing their work.
                if (!AppUtils.noFastClick2()) {
                    return;
                }

                if (!AccountManageUtil.isLogin(this)) {
                    Navigation.toLogin();
                    return;
                }

                //绑定手机号
                if (AppUtils.isSpace(SPUtils.getInstance().getString("mobile"))) {
                    ActivityUtils.startActivity(BindMobileActivity.class);
                    return;
                }

                // The editor opens only once a detail has loaded, and userType is passed as 1 or 0
                // only.
                if (itemBean != null) {
                    bundle.putLong("communityId", communtiyId);
                    bundle.putInt("userType", (userType == 1) ? 1 : 0);
                    ActivityUtils.startActivity(bundle, ReleaseDynamicActivity.class);
                }
                break;
            case R.id.ll_add_tab_view:
                if (!AppUtils.noFastClick()) {
                    return;
                }

                if (!AccountManageUtil.isLogin(this)) {
                    Navigation.toLogin();
                    return;
                }

                CommDetailAddTabDialog commDetailAddTabDialog = new CommDetailAddTabDialog(this, communtiyId);
                commDetailAddTabDialog.show();

                break;
            case R.id.iv_down_icon: //圈子顶部icon
                // Toggles between the full list and its first two items. The arrow is visible only
                // when there are more than two posts, which keeps subList(0, 2) in range.
                if (commTopFlag) {
                    commTopFlag = false;
                    commSpeakTopAdapter.setNewData(listTopComm);
                    mIvDownIcon.setImageResource(R.mipmap.icon_arrow_up);
                } else {
                    commTopFlag = true;
                    commSpeakTopAdapter.setNewData(listTopComm.subList(0, 2));
                    mIvDownIcon.setImageResource(R.mipmap.arrow_small_down);
                }
                break;
            case R.id.iv_user_icon: //圈子头像
                // Opens a single-image viewer on the community avatar, but only once the detail
                // has loaded and has an avatar.
                if (AppUtils.noFastClick2() && itemBean != null && itemBean.getAvatar() != null) {
                    List<String> imgsList = new ArrayList<>();
                    imgsList.add(itemBean.getAvatar());
                    new ToViewImgDialog(this, 1, imgsList).show();
                }
                break;
            case R.id.iv_test_play://测试玩
                if (!AppUtils.noFastClick2()) {
                    return;
                }

                if (!AccountManageUtil.isLogin(this)) {
                    Navigation.toLogin();
                    return;
                }

                if (itemBean != null && itemBean.getH5GameUrl() != null) {
                    // Records a play for the community's game, then opens the game URL in a web
                    // view with the community id and the stored invite code appended as extra
                    // query parameters.
                    communityDetailPresenter.playHistoryCreate(itemBean.getGameId());
                    Navigation.toWebView(itemBean.getH5GameUrl() + "&communityId=" + itemBean.getCommunityId() + "&inviteCode=" + SPUtils.getInstance().getString("invite_code"), itemBean.getName());
                } else {
                    ToastUtils.showCenterToast("游戏暂未开放");
                }
                break;
            case R.id.rl_refresh_comm:
                if (!AppUtils.noFastClick2()) {
                    return;
                }
                // Asks listeners on this tag to reload, then expands the app bar after 100 ms so
                // the header comes back into view.
                EventBus.getDefault().post("", "comm_detail_refresh_data");
                new Handler().postDelayed(() -> {
                    appBarLayout.setExpanded(true);
                }, 100);
                break;
            case R.id.tv_apply:
                if (!AppUtils.noFastClick2()) {
                    return;
                }

                if (!AccountManageUtil.isLogin(this)) {
                    Navigation.toLogin();
                    return;
                }

                //绑定手机号
                if (AppUtils.isSpace(SPUtils.getInstance().getString("mobile"))) {
                    ActivityUtils.startActivity(BindMobileActivity.class);
                    return;
                }

                // The dialog's callback submits the application only when its submit button is
                // tapped; loadApplyManage closes the dialog afterwards.
                applyManageDialog = new ApplyManageDialog(this, communtiyId, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.tv_submit) {
                            communityDetailPresenter.managerApply(1, communtiyId);
                        }
                    }
                });

                applyManageDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_update_info:
                // Passes the current name, avatar and description to the edit screen. This button
                // is visible only for userType 1.
                bundle.putLong("communityId", itemBean.getCommunityId());
                bundle.putString("name", itemBean.getName());
                bundle.putString("avatar", itemBean.getAvatar());
                bundle.putString("description", itemBean.getDescription());
                ActivityUtils.startActivity(bundle, UpdateCommInfoActivity.class);
                break;
            case R.id.iv_gif:
                if (!AppUtils.noFastClick()) {
                    return;
                }

                if (!AccountManageUtil.isLogin(this)) {
                    Navigation.toLogin();
                    return;
                }

                communiDetailGifPopuwindow = new CommuniDetailGifPopuwindow(this, communtiyId, view1 -> {
                });
                communiDetailGifPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_btn_focus:
                if (!AppUtils.noFastClick2()) {
                    return;
                }

                if (!AccountManageUtil.isLogin(this)) {
                    Navigation.toLogin();
                    return;
                }

                // A user who does not follow gets a follow request, and its success in
                // loadCommFunAtt continues with a sign request. A follower signs in when not yet
                // signed, or otherwise sees the sign-in dialog.
                if (isAttentionCommunity == 0) {
                    communityDetailPresenter.commFunAtt(communtiyId);
                    break;
                }

                switch (signResult) {
                    case 0://签到
                        communityDetailPresenter.userSign(communtiyId);
                        break;
                    case 1://查看签到
                        new CommSignInDialog(this, communtiyId).show();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSpeakTabSuccess(ComInfoDetailBean comInfoBean) {
        // Rebuilds the tab pager from the post-type list in the reply.
        initTabFragment(comInfoBean.getData().getSpeakTypeList());
    }

    @Override
    public void loadTopSpeakList(List speakList) {
        if (speakList != null) {
            // The untyped list is copied into a typed list so it can be sized and sliced.
            List<ComInfoDetailBean.DataBean.Speaks> speakListCopy = new ArrayList<>();
            speakListCopy.addAll(speakList);

            if (speakListCopy.size() > 0) {
                mRelaTopSpeak.setVisibility(View.VISIBLE);
            } else {
                mRelaTopSpeak.setVisibility(View.GONE);
            }

            // The shared list is refilled and the flag reset, so the arrow toggle always starts
            // collapsed after new data.
            listTopComm.clear();
            listTopComm.addAll(speakList);
            commTopFlag = true;
            // For example, five posts show two rows and the down arrow, while two posts show both
            // rows and no arrow.
            if (speakListCopy.size() > 2) {
                mIvDownIcon.setVisibility(View.VISIBLE);
                mIvDownIcon.setImageResource(R.mipmap.arrow_small_down);
                commSpeakTopAdapter.setNewData(speakListCopy.subList(0, 2));
            } else {
                mIvDownIcon.setVisibility(View.GONE);
                commSpeakTopAdapter.setNewData(speakListCopy);
            }
        } else {
            mRelaTopSpeak.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化TAB
     */
    private void initTabFragment(List<ComInfoDetailBean.DataBean.SpeakTypeListBean> listTab) {
        // Titles and fragments are appended in step, so index i in each list belongs to the same
        // tab. The first tab is "latest", with an empty type id, so two post types give three
        // tabs.
        List<String> listTitle = new ArrayList<>();
        List<Fragment> listFragment = new ArrayList<>();

        //最新
        listTitle.add("最新");
        listFragment.add(CommSpeakTabFragment.newInstance(String.valueOf(communtiyId), "", userType));

        for (int i = 0; i < listTab.size(); i++) {
            listTitle.add(listTab.get(i).getName());
            listFragment.add(CommSpeakTabFragment.newInstance(String.valueOf(communtiyId), String.valueOf(listTab.get(i).getSpeakTypeId()), userType));
        }
        MyFragmentPagerAdapter commonNavigatorAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listTitle, listFragment);//顶部导航栏的适配器
        viewPagerHome.setAdapter(commonNavigatorAdapter);//ViewPage 加载适配器
        // The tab strip reads its titles from the pager's adapter, so it is attached only after
        // the adapter is set.
        homeClassroomTab.setViewPager(viewPagerHome);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_communiyu_detail;
    }
}
