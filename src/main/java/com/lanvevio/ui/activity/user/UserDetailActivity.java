/*
 * Shows a user profile, either the signed-in user's own or someone else's: header data, interest
 * tags, follow state and a paged list of that user's posts. initView reads both ids, sets which
 * action buttons are visible, and asks the presenter for the profile and the privacy setting.
 * Answers come back through the load* callbacks. The privacy answer decides whether posts load at
 * all, and lastId is the paging cursor that getList, the scroll listener and loadSpeakUserList
 * share. Follow, like and delete actions go through the presenter, and their callbacks update the
 * local data and the view.
 */
package com.lanvevio.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.InterestAdapter;
import com.lanvevio.adapter.user.UserSpeakListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.activity.my.MyFansListActivity;
import com.lanvevio.ui.activity.my.MyFocusListActivity;
import com.lanvevio.ui.activity.my.UpdateUserInfoActivity;
import com.lanvevio.ui.activity.my.UserDetailFansActivity;
import com.lanvevio.ui.activity.my.UserDetailFocusActivity;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.popuwindow.CommentDeletePopWindow;
import com.lanvevio.ui.popuwindow.EvaReportPopuwindow;
import com.lanvevio.ui.popuwindow.SpeakDeletePopWindow;
import com.lanvevio.ui.presenter.UserDetailPresenter;
import com.lanvevio.ui.view.UserDetailView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below have no access modifier so that the binder in the same package can assign
 * and clear them.
 */
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements UserDetailView,
        View.OnClickListener {
    LoadDataLayout mRootView;
    CircleImageView mUserIcon;
    TextView mTvUserName;
    ImageView mIvSexIcon;
    TextView mTvFocusCount;
    TextView mTvFansCount;
    TextView mTvLikeCount;
    TextView mTvUpdate;
    ImageView mIvReportUser;
    LinearLayout mLinerInfoCloseView;

    RecyclerView rvInterest;
    RecyclerView rvSpeak;
    UserDetailPresenter userDetailPresenter;
    TextView mTvBtnFocus;
    RelativeLayout mRelaTopView;
    TextView mTitleName;
    ButtonBarLayout buttonBarLayout;
    NestedScrollView scrollView;
    TextView dongtaiIndicator;
    /**
     * Id of the profile being shown, read from the "userId" intent extra. Throughout this class, a
     * blank value or a value equal to userId is treated as the signed-in user's own profile.
     */
    private String otherUserId = "";
    /**
     * Privacy flag from loadSettingInfo. It stays 0 until that answer arrives, and the fan and
     * follow clicks block another user's lists only when it is 1.
     */
    private int infoCloseSetting;
    /**
     * Signed-in user's id, read from shared preferences in initView.
     */
    private String userId = "";
    private EvaReportPopuwindow evaReportPopuwindow;
    /**
     * Label colour for the counter texts, resolved once in initView.
     */
    private int gray;
    private UserSpeakListAdapter userSpeakListAdapter;
    private boolean userFlag;
    /**
     * Latest profile data. It is null until loadUserInfo receives a non-null answer, so the follow
     * button and the avatar click do nothing before then. The follow callbacks update its
     * attention value locally.
     */
    private UserFullInfoBean.DataBean dataBean;
    private int itemPosition;
    /**
     * Paging cursor for the post list. When it is blank, the next page replaces the list;
     * otherwise it is sent to fetch the posts that follow it. Every non-null response overwrites
     * it.
     */
    private String lastId;
    /**
     * The popups and the dialog are fields because their own click listeners dismiss them, and
     * loadSpeakDelSuccess dismisses checkDialog.
     */
    CommentDeletePopWindow userSpeakPopuwindow;
    SpeakDeletePopWindow speakDeletePopuwindow;
    CheckDialog checkDialog;

    private InterestAdapter interestAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    /**
     * The same instance goes to the base class and into userDetailPresenter, which every request
     * in this class uses.
     */
    @Override
    protected UserDetailPresenter initPresenter() {
        userDetailPresenter = new UserDetailPresenter(this);
        return userDetailPresenter;
    }

    /**
     * Order matters here. The bundle and both adapters are set up before the presenter requests go
     * out, so the callbacks find otherUserId and the adapters ready.
     */
    @Override
    protected void initView() {
        // The title bar starts fully transparent and only appears through the scroll listener
        // below.
        buttonBarLayout.setAlpha(0f);
        // The status bar colour and text colour are set 10 ms later on this thread's looper, after
        // the rest of initView has run.
        new Handler().postDelayed(() -> {
            StatusBarUtil.setStatusTextColor(true, UserDetailActivity.this);
            StatusBarUtil.setStatusBarColor(UserDetailActivity.this, R.color.white);
        },10);
        // loadUserInfo switches the same layout to status 11 when the profile answer arrives.
        mRootView.setStatus(10);
        userId = SPUtils.getInstance().getString("userId");
        // Fills otherUserId, which the heading text and both requests below read, and creates
        // interestAdapter, which loadUserInfo fills.
        initBundle();
        initTab();
        // The heading reads "TA的动态" only when a viewed id is present and differs from the
        // signed-in id, ignoring case. A blank id counts as one's own posts.
        dongtaiIndicator.setText(!StringUtils.isTrimEmpty(otherUserId) && !userId.equalsIgnoreCase(otherUserId) ? "TA的动态" : "我的动态");
        // No post page is requested here. loadSettingInfo decides from the privacy answer whether
        // to call getList.
        userDetailPresenter.userInfo(otherUserId);
        userDetailPresenter.getSettingUser(otherUserId);
        gray = getResources().getColor(R.color.cl_999999);

        //当滚动值低于此值时，渐变透明度变化
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            //上一次滚动到的位置
            private int lastScrollY = 0;
            //向上滚动距离多少时，顶部控件不再渐变
            private final int threshold = SizeUtils.dp2px(170);
            // Fades the title bar as the user scrolls and loads the next post page at the bottom.
            // While the previous position is below the threshold, alpha is scrollY divided by the
            // threshold, with scrollY capped at the threshold. Example: if 170 dp comes to 510 px,
            // scrollY 255 gives alpha 0.5, and 600 is capped to 510, giving 1.0.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(lastScrollY < threshold){
                    scrollY = Math.min(threshold,scrollY);
                    if(scrollY > threshold){
                        scrollY = threshold;
                    }
                    buttonBarLayout.setAlpha(1f * scrollY /threshold);
                }
                lastScrollY = scrollY;
                // The bottom is reached when the offset equals the content height minus the
                // viewport height. Each such event asks for another page with the current lastId.
                if(scrollY == (v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight())) {
                    //已经滑动到最底部
                    getList();
                }
            }
        });
    }

    /**
     * Sets the action buttons from the two ids, then builds the interest grid.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            otherUserId = bundle.getString("userId");
        }
        // When the profile is one's own, or either id is blank, the edit button shows and the
        // report and follow buttons hide. For another user it is the other way round.
        if (!AppUtils.isSpace(otherUserId) && !AppUtils.isSpace(userId)) {
            if (otherUserId.equals(userId)) {
                mTvUpdate.setVisibility(View.VISIBLE);
                mIvReportUser.setVisibility(View.GONE);
                mTvBtnFocus.setVisibility(View.GONE);
            } else {
                mTvUpdate.setVisibility(View.GONE);
                mIvReportUser.setVisibility(View.VISIBLE);
                mTvBtnFocus.setVisibility(View.VISIBLE);
            }
        } else {
            mTvUpdate.setVisibility(View.VISIBLE);
            mIvReportUser.setVisibility(View.GONE);
            mTvBtnFocus.setVisibility(View.GONE);
        }
        // This check runs after the id checks, so a signed-out visitor sees none of the three
        // buttons whatever the ids are.
        if (!AccountManageUtil.isLogin(this)) {
            mTvUpdate.setVisibility(View.GONE);
            mIvReportUser.setVisibility(View.GONE);
            mTvBtnFocus.setVisibility(View.GONE);
        }
        // Interest tags are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvInterest.setLayoutManager(manager);
        interestAdapter = new InterestAdapter(R.layout.item_interest);
        rvInterest.setAdapter(interestAdapter);
    }

    /**
     * Opens the image viewer on every resource URL of one post, in list order. Callers pass 1, 2
     * or 3 for the first, second or third thumbnail, and the avatar click passes 1.
     */
    private void toViewImg(int position, List<SpeakListBean.DataBean.SpeakBean.ResourcesList> resources) {
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            imgList.add(resources.get(i).getUrl());
        }
        new ToViewImgDialog(this, position, imgList).show();
    }


    /**
     * Sets up the post list. One child-click listener handles every clickable part of a row and
     * picks the action by the clicked view's id.
     */
    private void initTab() {
        rvSpeak.setLayoutManager(new LinearLayoutManager(this));
        userSpeakListAdapter = new UserSpeakListAdapter();
        rvSpeak.setAdapter(userSpeakListAdapter);

        userSpeakListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Stored on every child click. loadSpeakDelSuccess acts on whichever row was clicked
            // last, so clicking another row before a response arrives changes its target.
            itemPosition = position;
            SpeakListBean.DataBean.SpeakBean bean = userSpeakListAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.rl_root_view:
                    // Each branch first checks AppUtils.noFastClick2 and does nothing when it
                    // returns false.
                    if (AppUtils.noFastClick2()) {
                        userFlag = false;
                        bundle.putLong("speakId", bean.getSpeakId());
                        bundle.putString("infoFlag", "userSpeak");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                    }
                    break;
                case R.id.ll_like_view:
                    if (AppUtils.noFastClick2()) {
                        if (AccountManageUtil.isLogin(this)) {
                            int likeCount = bean.getLikeCount();
                            // The count changes before the request is sent. Example: 5 likes while
                            // liked becomes 4, and 5 while not liked becomes 6. isLike is
                            // toggled here. The row is redrawn only in loadLikeSuccess.
                            bean.setLikeCount(bean.isLike() ? --likeCount : ++likeCount);
                            bean.setLike(!bean.isLike());
                            // Only the speak id and an empty string are sent. loadLikeSuccess
                            // later redraws the rows from the locally changed bean.
                            userDetailPresenter.speakLike(bean.getSpeakId(), "");
                        } else {
                            Navigation.toLogin();
                        }
                    }
                    break;
                case R.id.ll_comm:
                    if (AppUtils.noFastClick2()) {
                        userFlag = false;
                        bundle.putLong("speakId", bean.getSpeakId());
                        bundle.putString("startPosition", "comm");
                        bundle.putString("infoFlag", "userSpeak");
                        ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                    }
                    break;
                // Shows one of three menus for a post. On one's own profile the choice is delete
                // after a confirmation. An admin (preference isAdmin equal to 1) gets a delete
                // popup, and anyone else gets a report popup. Signed-out users are sent to login.
                case R.id.iv_add:
                    if (AppUtils.noFastClick2()) {
                        if (AccountManageUtil.isLogin(this)) {
                            userFlag = true;
                            // Ownership is judged from the profile ids, not from the post's own
                            // user id.
                            if (AppUtils.isSpace(otherUserId) || otherUserId.equals(userId)) {
                                userSpeakPopuwindow = new CommentDeletePopWindow(this, "删除该条动态", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int viewId = v.getId();
                                        if (viewId == R.id.tv_title) {
                                            userSpeakPopuwindow.dismiss();
                                            // Only a tap on tv_submit sends the delete.
                                            // loadSpeakDelSuccess then dismisses this dialog and
                                            // removes the row at itemPosition.
                                            checkDialog = new CheckDialog(UserDetailActivity.this, "是否确认删除？", "删除后无法复原，是否确认删除", "取消", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (v.getId() == R.id.tv_submit) {
                                                        userDetailPresenter.speakDelete(bean.getSpeakId(), "");
                                                    }
                                                }
                                            });
                                            checkDialog.show();
                                        }
                                    }
                                });
                                userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            } else {
                                int isAdmin = SPUtils.getInstance().getInt("isAdmin");
                                if (1 == isAdmin) {
                                    userSpeakPopuwindow = new CommentDeletePopWindow(this, "删除该条动态", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int viewId = v.getId();
                                            if (viewId == R.id.tv_title) {
                                                // The admin and report paths pass the post and
                                                // author ids to SpeakDeletePopWindow, opening it
                                                // before the menu is dismissed.
                                                speakDeletePopuwindow = new SpeakDeletePopWindow(UserDetailActivity.this, "del", bean.getSpeakId(), bean.getUserId());
                                                speakDeletePopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                                userSpeakPopuwindow.dismiss();
                                            }
                                        }
                                    });
                                    userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                } else {
                                    userSpeakPopuwindow = new CommentDeletePopWindow(this, "举报该条动态", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int viewId = v.getId();
                                            if (viewId == R.id.tv_title) {
                                                speakDeletePopuwindow = new SpeakDeletePopWindow(UserDetailActivity.this, "report", bean.getSpeakId(), bean.getUserId());
                                                speakDeletePopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                                userSpeakPopuwindow.dismiss();
                                            }
                                        }
                                    });
                                    userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                }

                            }
                        } else {
                            Navigation.toLogin();
                        }
                    }
                    break;
                case R.id.iv_img_one:
                    if (AppUtils.noFastClick2()) {
                        // Only the first resource's type is checked. "mp4" opens the video screen
                        // for the post, and any other type opens the image viewer at the first
                        // image.
                        if ("mp4".equals(bean.getResources().get(0).getType())) {
                            Navigation.toVideo(String.valueOf(bean.getSpeakId()),
                                    "", "",0,1,String.valueOf(bean.getUserId()));

                        } else {
                            toViewImg(1, bean.getResources());
                        }
                    }
                    break;
                case R.id.iv_img_a:
                    if (AppUtils.noFastClick2()) {
                        toViewImg(1, bean.getResources());
                    }
                    break;
                case R.id.iv_img_b:
                    if (AppUtils.noFastClick2()) {
                        toViewImg(2, bean.getResources());
                    }
                    break;
                case R.id.iv_img_c:
                    if (AppUtils.noFastClick2()) {
                        toViewImg(3, bean.getResources());
                    }
                    break;
            }
        });
    }

    /**
     * EventBus subscriber for the "update_user_info" tag. Only the "user" payload re-requests the
     * profile, and the privacy setting and posts are not reloaded.
     */
    @Subscriber(tag = "update_user_info")
    private void updateInfo(String flag) {
        if ("user".equals(flag)) {
            userDetailPresenter.userInfo(otherUserId);
        }
    }

    /**
     * Click handler for the header views bound in the view binder. An id with no case here throws
     * IllegalStateException, so any new view routed to this method needs its own case.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_update:
                if (AppUtils.noFastClick2()) {
                    if (AccountManageUtil.isLogin(this)) {
                        ActivityUtils.startActivity(bundle, UpdateUserInfoActivity.class);
                    } else {
                        Navigation.toLogin();
                    }
                }
                break;
            case R.id.tv_focus:
                if (AppUtils.noFastClick2()) {
                    if (AccountManageUtil.isLogin(this)) {
                        // Follows when the stored attention is 0 and unfollows for any other
                        // value. Before the profile has loaded, the tap does nothing.
                        if (dataBean != null) {
                            if (dataBean.getAttention() == 0) {
                                userDetailPresenter.funAttUser(otherUserId);
                            } else {
                                userDetailPresenter.funCancelAttUser(otherUserId);
                            }
                        }
                    } else {
                        Navigation.toLogin();
                    }
                }
                break;
            case R.id.iv_user_icon:
                if (AppUtils.noFastClick2() && dataBean != null) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(dataBean.getAvatar());
                    new ToViewImgDialog(UserDetailActivity.this, 1, imgList).show();
                }
                break;
            case R.id.tv_fans_count:
                if (AppUtils.noFastClick2()) {
                    // Another user's list is blocked with a toast only when infoCloseSetting is
                    // exactly 1.
                    if (infoCloseSetting == 1 && !AppUtils.isSpace(otherUserId) && !otherUserId.equals(userId)) {
                        ToastUtils.showCenterToast("该用户使用了隐私设置,您将无法查看TA的内容资料");
                        return;
                    }
                    // A signed-in user on their own profile opens their own list with the
                    // signed-in id. Every other case, including one's own profile while signed
                    // out, opens the other-user screen with otherUserId.
                    if ((AppUtils.isSpace(otherUserId) || otherUserId.equals(userId)) && AccountManageUtil.isLogin(this)) {
                        bundle.putString("otherUserId", userId);
                        ActivityUtils.startActivity(bundle, MyFansListActivity.class);
                    } else {
                        bundle.putString("otherUserId", otherUserId);
                        ActivityUtils.startActivity(bundle, UserDetailFansActivity.class);
                    }
                }
                break;
            case R.id.tv_focus_count:
                if (AppUtils.noFastClick2()) {
                    if (infoCloseSetting == 1 && !AppUtils.isSpace(otherUserId) && !otherUserId.equals(userId)) {
                        ToastUtils.showCenterToast("该用户使用了隐私设置,您将无法查看TA的内容资料");
                        return;
                    }
                    if ((AppUtils.isSpace(otherUserId) || otherUserId.equals(userId)) && AccountManageUtil.isLogin(this)) {
                        bundle.putString("otherUserId", userId);
                        ActivityUtils.startActivity(bundle, MyFocusListActivity.class);
                    } else {
                        bundle.putString("otherUserId", otherUserId);
                        ActivityUtils.startActivity(bundle, UserDetailFocusActivity.class);
                    }
                }
                break;
            case R.id.iv_report_user:
                if (AppUtils.noFastClick2()) {
                    if (AccountManageUtil.isLogin(this)) {
                        userSpeakPopuwindow = new CommentDeletePopWindow(UserDetailActivity.this, "举报", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int viewId = v.getId();
                                if (viewId == R.id.tv_title) {
                                    // The report popup receives both the reporter's id and the
                                    // reported user's id.
                                    evaReportPopuwindow = new EvaReportPopuwindow(UserDetailActivity.this, 3, userId, otherUserId);
                                    evaReportPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                    userSpeakPopuwindow.dismiss();
                                }
                            }
                        });
                        userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                    } else {
                        Navigation.toLogin();
                    }
                }
                break;
            // iv_back goes through onBackPressed, which posts update_my_user_info first. iv_left
            // finishes directly, without that event.
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Fills the header from the profile answer and keeps its data in dataBean for the follow and
     * avatar clicks.
     */
    @Override
    public void loadUserInfo(UserFullInfoBean bean) {
        // The loading status switches even when the answer is null. In that case the header stays
        // unfilled and dataBean keeps its old value.
        mRootView.setStatus(11);
        if (bean != null && bean.getData() != null) {
            dataBean = bean.getData();
            setFocusBtn(bean.getData().getAttention());
            // Only entries whose isFollow is 1 become tags. With a null or empty list, the adapter
            // is left as it was.
            if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                List<String> data = new ArrayList<>();
                for (int i = 0; i < bean.getData().getList().size(); i++) {
                    if (bean.getData().getList().get(i).getIsFollow() == 1) { //是否兴趣标签
                        data.add(bean.getData().getList().get(i).getName());
                    }
                }
                interestAdapter.setNewData(data);
            }

            mTvUserName.setText(bean.getData().getNickname());
            mTitleName.setText(bean.getData().getNickname());
            // Sex 0 hides the icon, 1 shows the man icon and 2 the woman icon. Any other value
            // throws.
            switch (bean.getData().getSex()) {
                case 0:
                    mIvSexIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    mIvSexIcon.setVisibility(View.VISIBLE);
                    mIvSexIcon.setImageResource(R.mipmap.icon_man);
                    break;
                case 2:
                    mIvSexIcon.setVisibility(View.VISIBLE);
                    mIvSexIcon.setImageResource(R.mipmap.icon_woman);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + bean.getData().getSex());
            }
            // icon_empty_people is passed as the placeholder image.
            ImageLoadUtils.getInstance().loadImage(mUserIcon, bean.getData().getAvatar(), R.mipmap.icon_empty_people);
            setSpanText(mTvFocusCount, bean.getData().getFollowCount(), R.string.str_focus);
            setSpanText(mTvFansCount, bean.getData().getFunCount(), R.string.str_fans);
            setSpanText(mTvLikeCount, bean.getData().getLikeCount(), R.string.str_get_great);
        }
    }

    /**
     * Builds the counter text: the number from AppUtils.dateProcessing at the x42 size, then the
     * label at x28 in gray. Both dimensions are read in pixels through getDimension.
     */
    private void setSpanText(TextView textView, int counts, int strId) {
        textView.setText(new SpanUtils()
                .append(AppUtils.dateProcessing(counts))
                .setFontSize((int) Utils.getApp().getResources().getDimension(R.dimen.x42), false)
                .append(getResources().getString(strId))
                .setFontSize((int) Utils.getApp().getResources().getDimension(R.dimen.x28))
                .setForegroundColor(gray)
                .create());
    }

    /**
     * 0 shows the "关注" follow button, 1 shows "已关注" and 2 shows "相互关注", each with its own
     * background and text colour. Any other value throws, so the follow callbacks pass only these
     * three.
     */
    private void setFocusBtn(int attention) {
        switch (attention) {
            case 0:
                setFocusText(R.drawable.bg_shape_fb8000, R.color.white, "关注");
                break;
            case 1:
                setFocusText(R.drawable.shape_game_item_btn_cancel_bg1, R.color.white, "已关注");
                break;
            case 2:
                setFocusText(R.drawable.shape_focus_list_item_bg, R.color.cl_FFB000, "相互关注");
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + attention);
        }
    }

    private void setFocusText(int resourceId, int colorId, String content) {
        mTvBtnFocus.setBackgroundResource(resourceId);
        mTvBtnFocus.setTextColor(getResources().getColor(colorId));
        mTvBtnFocus.setText(content);
    }

    /**
     * Handles one page of posts and updates the cursor and the load-more state.
     */
    @Override
    public void loadSpeakUserList(SpeakListBean bean) {
        // A page is used when both data and its list are non-null. Otherwise load-more is switched
        // off and the empty view is installed.
        if (bean.getData() != null && bean.getData().getList() != null) {
            List<SpeakListBean.DataBean.SpeakBean> list = new ArrayList<>();
            list.addAll(bean.getData().getList());
            int speakSize = list.size();
            // lastId is read here before it is overwritten below. A blank cursor means a first
            // page, which replaces the list even if it is empty. Later empty pages add nothing.
            if (AppUtils.isSpace(lastId)) {
                userSpeakListAdapter.setNewData(list);
            } else {
                if (speakSize > 0) {
                    userSpeakListAdapter.addData(list);
                }
            }
            lastId = bean.getData().getLastId();
            // Load-more stays on only for a full page of 8, the size getList asks for. Example: 8
            // posts keep paging, and 5 posts end it.
            userSpeakListAdapter.setEnableLoadMore(speakSize == 8);
            userSpeakListAdapter.loadMoreEnd(false);
            userSpeakListAdapter.loadMoreComplete();
        } else {
            userSpeakListAdapter.loadMoreEnd(true);
            userSpeakListAdapter.setEnableLoadMore(false);
            userSpeakListAdapter.loadMoreComplete();
            initEmptyView();
        }
    }

    @Override
    public void loadLikeSuccess() {
        // The count was already changed in the click handler; this only redraws the list, since
        // other rows may have been clicked before this callback.
        userSpeakListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadSpeakDelSuccess() {
        EventBus.getDefault().post("speak", "del_eva_success");
        if (checkDialog != null) {
            checkDialog.dismiss();
        }
        ToastUtils.showCenterToast("删除成功");
        userSpeakListAdapter.remove(itemPosition);
    }

    @Override
    public void loadSettingInfo(UserSettingBean bean) {
        if (bean != null && bean.getData() != null) {
            infoCloseSetting = bean.getData().getInfoCloseSetting();
            // Any value other than 0 hides the posts, unless this is the user's own profile.
            // Showing the list resets the cursor so the first page replaces the old data.
            if (infoCloseSetting == 0 || AppUtils.isSpace(otherUserId) || otherUserId.equals(userId)) {
                mLinerInfoCloseView.setVisibility(View.GONE);
                rvSpeak.setVisibility(View.VISIBLE);
                lastId = "";
                getList();
            } else {
                mLinerInfoCloseView.setVisibility(View.VISIBLE);
                rvSpeak.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests one page of 8 posts after lastId. The full-page check in loadSpeakUserList depends
     * on this size.
     */
    private void getList() {
        userDetailPresenter.speakUserList(otherUserId, lastId, 8);
    }

    /**
     * Sets the local attention from the value returned by the follow request: 0 becomes 1 ("已关注")
     * and 1 becomes 2 ("相互关注"). Any other returned value leaves the button unchanged.
     */
    @Override
    public void loadFocusUsaer(FocusBean fouser) {
        if (fouser != null && fouser.getData() != null) {
            if (dataBean != null) {
                if (fouser.getData().getAttention() == 0) {
                    dataBean.setAttention(1);
                    setFocusBtn(1);
                } else if (1 == fouser.getData().getAttention()) {
                    dataBean.setAttention(2);
                    setFocusBtn(2);
                }
            }
        }
    }

    @Override
    public void loadFocusCancelUser() {
        if (dataBean != null) {
            dataBean.setAttention(0);
            setFocusBtn(0);
        }
    }

    /**
     * The update_my_user_info event is posted before super.onBackPressed, so it goes out before
     * the activity finishes.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post("", "update_my_user_info");
        super.onBackPressed();
    }

    /**
     * 空数据
     */
    private void initEmptyView() {
        // Inflated without a parent and handed to the adapter, which shows it when the list has no
        // rows.
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.layout_empty_common, null);
        userSpeakListAdapter.setEmptyView(view);
    }
}
