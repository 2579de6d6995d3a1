/*
 * Runs the message hub screen: four message category rows with unread badges, an appeal badge, a
 * notice entry shown only to managers, a settings entry, and pull-to-refresh. For a logged-in
 * user, initView, a login event or a refresh asks the server for the manager type and asks the
 * presenter for unread counts, which come back through loadMsgCount. The counts are kept in
 * fields, summed into a tab total, and posted on the event bus under "home_msg_tab_count". Opening
 * a category subtracts its count from that total, reposts it, clears the category and reports the
 * new counts to the presenter before navigating.
 */
package com.lanvevio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.CommIsManagerBean;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.dialog.HouseDialog;
import com.lanvevio.ui.fragment.home.HomeMsgFragment;
import com.lanvevio.ui.presenter.MsgHomePresenter;
import com.lanvevio.ui.view.MsgHomeView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.widget.MsgCommonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MsgActivity extends BaseActivity<MsgHomePresenter>
        implements MsgHomeView, View.OnClickListener, OnRefreshListener {

    /**
     * 回复
     */
    private MsgCommonView mRlReply;
    /**
     * 赞过我的
     */
    private MsgCommonView mRlLike;
    /**
     * 与我相关
     */
    private MsgCommonView mRlMy;
    /**
     * 系统通知
     */
    private MsgCommonView rl_sys;
    /**
     * The same instance that initPresenter returns; the click, login and refresh handlers call it
     * directly.
     */
    private MsgHomePresenter msgHomePresenter;
    private LinearLayout mLlNoticeView;//管理员通知
    private LinearLayout mLlSetting;//设置
    /**
     * Unread counts per category as last received in loadMsgCount; a category's value is set to 0
     * when the user opens it.
     */
    private int currentReplyCount;
    private int currentLikeCount;
    private int currentSystemCount;
    private int currentAtCount;
//消息数量
    /**
     * tab消息总数量
     */
    private int count = 0;

    private final boolean isVisibleFlag = true;
    private TextView mTvAppealCount;
    /**
     * Part of the tab total and shown through mTvAppealCount, but no click here clears it.
     */
    private int currentAppealCount;
    /**
     * Speak and evaluation reply counts are left out of the tab total; they are passed on to the
     * reply list and to the presenter update.
     */
    private int currentSpeakReplyCount;
    private int currentEvaluationReplyCount;
    /**
     * Manager type from the last response with code 200 in commisManager; 1 or 2 shows the notice
     * entry.
     */
    private int userType;

    /**
     * Builds a HomeMsgFragment with an empty argument Bundle; it does not create or start this
     * activity.
     */
    public static HomeMsgFragment newInstance() {
        HomeMsgFragment articleReplyFragment = new HomeMsgFragment();
        Bundle article = new Bundle();
        articleReplyFragment.setArguments(article);
        return articleReplyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected MsgHomePresenter initPresenter() {
        msgHomePresenter = new MsgHomePresenter(this);
        return msgHomePresenter;
    }

    @Override
    protected void initView() {
        // Dereferences mRefreshLayoutAn, which only the view binder assigns, so binding must have
        // run before initView.
        initSwipeRefreshLayout();
        mLlNoticeView = findViewById(R.id.ll_notice);
        mLlSetting = findViewById(R.id.ll_setting);
        mTvAppealCount = findViewById(R.id.tv_appeal_count);
        mRlReply = findViewById(R.id.rl_reply);
        mRlLike = findViewById(R.id.rl_like);
        mRlMy = findViewById(R.id.rl_my);
        rl_sys = findViewById(R.id.rl_sys);
        mLlSetting.setOnClickListener(this);
        mLlNoticeView.setOnClickListener(this);
        mRlReply.setOnClickListener(this);
        mRlLike.setOnClickListener(this);
        mRlMy.setOnClickListener(this);
        rl_sys.setOnClickListener(this);
        // Manager status and counts are requested only for a logged-in user; otherwise the badges
        // keep their initial state until a login event or a refresh while logged in.
        if (AccountManageUtil.isLogin(this)) {
            commisManager();
            msgHomePresenter.userStatisticCount();
        }

    }

    @Override
    public void loadHoseInfo(HouseBean houseBean) {
        // The dialog is shown only when both the response and its data are present; otherwise
        // nothing happens.
        if (houseBean != null && houseBean.getData() != null) {
            new HouseDialog(this,houseBean.getData()).show();
        }
    }

    @Override
    public void loadMsgUpdate() {
    }

    @Override
    public void loadMsgCount(HomeMsgCountBean homeMsgCountBean) {

        // A null response or null data leaves the stored counts, the total and the badges
        // unchanged.
        if (homeMsgCountBean != null && homeMsgCountBean.getData() != null) {
            currentReplyCount = homeMsgCountBean.getData().getCurrentReplyCount();
            currentLikeCount = homeMsgCountBean.getData().getCurrentLikeCount();
            currentSystemCount = homeMsgCountBean.getData().getCurrentSystemCount();
            currentAtCount = homeMsgCountBean.getData().getCurrentAtCount();
            currentAppealCount = homeMsgCountBean.getData().getCurrentAppealCount();
            currentSpeakReplyCount = homeMsgCountBean.getData().getCurrentSpeakReplyCount();
            currentEvaluationReplyCount = homeMsgCountBean.getData().getCurrentEvaluationReplyCount();
            // The tab total leaves out speak and evaluation replies; for example reply 3, like 2,
            // system 1, at 0 and appeal 4 give 10.
            count = currentReplyCount + currentLikeCount + currentSystemCount + currentAtCount + currentAppealCount;

            // Posted on every successful load, even when the total has not changed.
            EventBus.getDefault().post(count, "home_msg_tab_count");
            mRlReply.setText(currentReplyCount);
            mRlLike.setText(currentLikeCount);
            rl_sys.setText(currentSystemCount);
            mRlMy.setText(currentAtCount);
            // Appeal badge: below 1 it is hidden but keeps its space, from 1 to 99 it shows the
            // number, and at 100 or more it shows "99+" (150 displays 99+).
            if (currentAppealCount < 1) {
                mTvAppealCount.setVisibility(View.INVISIBLE);
            } else if (currentAppealCount < 100) {
                mTvAppealCount.setVisibility(View.VISIBLE);
                mTvAppealCount.setText(currentAppealCount + "");
            } else if (currentAppealCount > 99) {
                mTvAppealCount.setVisibility(View.VISIBLE);
                mTvAppealCount.setText("99+");
            }
        }
    }

    @Override
    public void loadUserSettingInfo(UserSettingBean userSettingBean) {

    }

    @Override
    public void loadSettingSuccess() {

    }

    /**
     * Zeroes the given row's badge and sends all current counts to the presenter; callers must
     * zero the matching field first, so the presenter receives the cleared value.
     */
    private void updateMsgType(MsgCommonView msgType) {
        msgType.setText(0);
        msgHomePresenter.userStatisticUpdate(currentReplyCount, currentSystemCount, currentLikeCount, currentAtCount, currentAppealCount,currentSpeakReplyCount,currentEvaluationReplyCount);
    }

    /**
     * Event bus handler: only the text "login" reloads manager status and counts, and any other
     * value is ignored.
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String text) {
        if ("login".equals(text)) {
            commisManager();
            msgHomePresenter.userStatisticCount();
        }
    }

    /**
     * Requests the user's manager type on an IO thread and handles the result on the main thread.
     * Only a response with code 200 changes the notice entry; other codes and errors leave its
     * visibility as it was. The entry is shown for type 1 or 2, or when the stored "isAdmin"
     * preference is 1, and hidden otherwise.
     */
    public void commisManager() {
        RetrofitService.getInstance().create(HttpService.class).commisManager("").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommIsManagerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommIsManagerBean commIsManagerBean) {
                        if (commIsManagerBean.getCode() == 200) {
                            userType = commIsManagerBean.getData().getType();
                            if (1 == userType || 2 == userType || 1 == SPUtils.getInstance().getInt("isAdmin")) {
                                mLlNoticeView.setVisibility(View.VISIBLE);
                            } else {
                                mLlNoticeView.setVisibility(View.GONE);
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
     * Assigned by the view binder and set back to null on unbind.
     */
    SmartRefreshLayout mRefreshLayoutAn;
    private void initSwipeRefreshLayout() {
        // Pulling down calls onRefresh on this activity.
        mRefreshLayoutAn.setOnRefreshListener(this);
        //开启嵌套滚动
        mRefreshLayoutAn.setEnableNestedScroll(true);
        mRefreshLayoutAn.setEnableRefresh(true);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//开始刷新
        // Reloads only for a logged-in user, but the spinner is stopped in either case.
        if (AccountManageUtil.isLogin(mBaseContext)) {
            commisManager();
            msgHomePresenter.userStatisticCount();
        }
        // The spinner is closed on a timer, not when the requests finish.
        stopRefresh();
    }


    /**
     * 关闭刷新的动画
     */
    private void stopRefresh() {
        // After 1200 ms, finishes the refresh only if the layout is still bound and still
        // refreshing; the null check covers the field being cleared on unbind.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                    mRefreshLayoutAn.finishRefresh();
                }
            }
        }, 1200);
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that noFastClick2 rejects; after that, any click from a logged-out user
        // opens the login page instead of its target.
        if (!AppUtils.noFastClick2()) {
            return;
        }
        if (!AccountManageUtil.isLogin(mBaseContext)) {
            Navigation.toLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_setting:
                Navigation.toMsgSetting();
                break;
            // Opens the online customer service web page; this entry is visible only to managers.
            case R.id.ll_notice:
                Navigation.toWebView(Constants.getCustomerService(), "在线客服");
                break;
            case R.id.rl_reply:
                // Subtracted and posted even when the count is already 0; for example a total of
                // 10 with 3 replies becomes 7.
                count -= currentReplyCount;
                EventBus.getDefault().post(count, "home_msg_tab_count");
                // The field is zeroed before updateMsgType, so the presenter gets reply 0 with the
                // other counts unchanged; with no unread replies no update is sent.
                if (currentReplyCount > 0) {
                    currentReplyCount = 0;
                    updateMsgType(mRlReply);
                }
                // Speak and evaluation reply counts are passed on as they are, because nothing
                // here clears them.
                Navigation.toReplyList(currentSpeakReplyCount, currentEvaluationReplyCount);
                break;
            case R.id.rl_like:
                // Same steps as the reply row: lower and post the total, then clear and report
                // only if there were unread likes.
                count -= currentLikeCount;
                EventBus.getDefault().post(count, "home_msg_tab_count");
                if (currentLikeCount > 0) {
                    currentLikeCount = 0;
                    updateMsgType(mRlLike);
                }
                Navigation.toLikeList();
                break;
            case R.id.rl_my:
                // Same steps for mentions: the total is lowered first, and a report is sent only
                // if the count was above 0.
                count -= currentAtCount;
                EventBus.getDefault().post(count, "home_msg_tab_count");
                if (currentAtCount > 0) {
                    currentAtCount = 0;
                    updateMsgType(mRlMy);
                }
                Navigation.toAtMeList();
                break;
            case R.id.rl_sys:
                // Same steps for system notices.
                count -= currentSystemCount;
                EventBus.getDefault().post(count, "home_msg_tab_count");
                if (currentSystemCount > 0) {
                    currentSystemCount = 0;
                    updateMsgType(rl_sys);
                }
                Navigation.toSystemList();
                break;
        }
    }
}
