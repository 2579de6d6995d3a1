/*
 * Shows one community post with its author header, text with @-mentions, images or a video, its
 * community card and a paged list of first-level comments, and handles follow, like, reply, sort,
 * delete, report and moderation actions. Data enters from the Intent extras through initBundle
 * into the presenter's speakInfo request. loadInfoDetail then stores dataBean, fills the header,
 * and starts the comment list, community and role requests, whose callbacks update the views and
 * shared fields. The comment list is paged by the lastId cursor: a blank cursor or needLastValue 1
 * replaces the list, and any other cursor appends to it. Results from other screens arrive through
 * EventBus tags, registered in initView and unregistered in onDestroy, and comment count changes
 * are broadcast on "delete_commend". Handlers that read dataBean or commPosition depend on
 * loadInfoDetail having run and on a comment row having been tapped.
 */
package com.lanvevio.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.CommItemDetailImgAdapter;
import com.lanvevio.adapter.community.CommItemReplyAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.CommentEntity;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommIsManagerBean;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.event.CommentEvent;
import com.lanvevio.entity.speak.SpeakInfoBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.dialog.SpeakDelDialog;
import com.lanvevio.ui.dialog.SpeakTopCancelDialog;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.popuwindow.CommItemDetailPopWindow;
import com.lanvevio.ui.popuwindow.CommTopSpeakPopWindow;
import com.lanvevio.ui.popuwindow.CommentDeletePopWindow;
import com.lanvevio.ui.popuwindow.LockSpeakPopuwindow;
import com.lanvevio.ui.popuwindow.SpeakDeletePopWindow;
import com.lanvevio.ui.popuwindow.SpeakTabPopuwindow;
import com.lanvevio.ui.presenter.community.CommItemPresenter;
import com.lanvevio.ui.view.community.CommItemView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.LoadPdUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ReplyListener;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.CommentBottomSheetDialogFragment;
import com.lanvevio.widget.EditCommentView;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view (CommItemView), the click target for every bound view, the refresh
 * listener and the reply listener of editCommentView. As a result, presenter callbacks, clicks and
 * EventBus events all mutate the same fields on the main thread.
 */
public class SpeakDetailActivity extends BaseActivity<CommItemPresenter> implements CommItemView, View.OnClickListener, OnRefreshListener, ReplyListener {

    /**
     * Backing list for the comment adapter. It is cleared on a first page and grown on later
     * pages, and the whole list is handed to setNewData each time.
     */
    private final List<CommentListbean.DataBean.ListBean> replyList = new ArrayList<>();
    RecyclerView rvImg;
    private boolean isVideo;
    private boolean isPause;
    private boolean isPlay;
    FrameLayout mRootView;
    CircleImageView mUserIcon;
    TextView mTvUserName;
    TextView mTvTime;
    TextView mTvContent;
    TextView mTvEvaCount;
    RecyclerView mRecyclerViewMsg;
    TextView mTvBtnFocus;
    TextView mTvIdentity;
    RelativeLayout mRelaCommunityView;
    RoundImageView mIvCommunityHead;
    TextView mTvCommunityName;
    TextView mTvFollowCount;
    TextView mTvSpeakCount;
    TextView mTvOneReple;
    TextView mTvTrue;
    TextView mTvFalse;
    TextView tvTitleName;
    CircleImageView ivUserIcon1;
    TextView tvBtnFocus1;
    TextView tvTitleName1;
    LinearLayout llShowForHasNet;
    ButtonBarLayout buttonBarLayout;
    NestedScrollView scrollView;
    EditCommentView editCommentView;
    StandardGSYVideoPlayer detailPlayer;
    FrameLayout frVideo;
    private CommentBottomSheetDialogFragment commentBottomSheetDialogFragment;
    private CommItemPresenter commItemPresenter;
    private CommItemReplyAdapter commItemReplyAdapter;
    private CommItemDetailImgAdapter commItemDetailImgAdapter;
    private LoadPdUtils loadPdUtils;
    /**
     * Post id read from the "speakId" extra, defaulting to 0. Every detail request and
     * comment-list request is keyed by it.
     */
    private long speakId;
    /**
     * The field is never assigned. initBundle reads its own local of the same name.
     */
    private int position;
    private boolean isShowDelete;
    private CommentDeletePopWindow userSpeakPopuwindow;
    private SpeakDeletePopWindow speakDeletePopWindow;
    private boolean isMe;
    /**
     * Draft target shared with editCommentView. Its userId and parentId point at the post author
     * by default, at a tapped comment while replying, and are reset in replySuccess.
     */
    CommentEntity commentEntity = new CommentEntity();
    private boolean likeFlag = false;
    /**
     * Id of the user a reply is addressed to. It is set to the post author in setView and
     * replySuccess, and to the comment author when a comment is tapped for reply.
     */
    private String replyUserId = "";
    private String parentCommentId = "";
    /**
     * Paging cursor for the comment list. Blank means "first page", and it is replaced with the
     * server's lastId after every page arrives.
     */
    private String lastId = "";
    private String userId = "";
    /**
     * Adapter index of the comment row tapped last. Delete, like and reply-count updates all act
     * on this row, so a stale value changes the wrong row.
     */
    private int commPosition;
    private final List<AtUserBean> atBeanList = new ArrayList<>();
    private int commentCount; //总评论数量，删除成功后回传
    private int attentionCommunity;
    /**
     * Reply count of the tapped comment, captured at tap time. The "delete_commend_two" handler
     * writes this value minus one back into the row.
     */
    private int mReplyCount;
    /**
     * Set by replySuccess just before refetching. The next loadSpeakListSuccess consumes it to
     * raise the total by one and broadcast the change.
     */
    private boolean isReply;
    private CommentInfoBean.DataBean dataBean;
    /**
     * True only between tapping a comment to reply and replySuccess, which reopens the reply sheet
     * when it is set.
     */
    private boolean isReplyComment;
    private String replyPopContent = "";
    /**
     * One-shot flag from the extras. A value of 1 makes the next page replace the list; it is
     * reset to 0 after every page.
     */
    private int needLastValue;
    private LockSpeakPopuwindow lockSpeakPopuwindow;
    /**
     * Role reported by loadUserMansger. Values 1 and 2 mark every comment deletable, iv_del forces
     * it to 3 when the "isAdmin" preference is 1, and the iv_del switch picks a menu from it.
     */
    private int userType;
    /**
     * Only ever compared with "comm". It is set to "comm" in replySuccess and cleared 10 ms after
     * a page arrives.
     */
    private String startPosition = "";
    /**
     * Value of the "startFlag" extra. "community" makes the community card close this screen
     * instead of opening the community page.
     */
    private String startFalg = "";
    private String videoLastId;
    private CheckDialog checkDialog;
    private CommTopSpeakPopWindow topSpeakPopWindow;
    private SpeakTopCancelDialog speakTopCancelDialog;
    private SpeakTabPopuwindow speakTabPopuwindow;
    private SpeakDelDialog speakDelDialog;
    private final String master = "";
    /**
     * Sort order sent with each comment request. It is blank until tv_true sets "0" or tv_false
     * sets "1".
     */
    private String sortType = "";
    private CommItemDetailPopWindow commItemDetailPopwindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speak_detail;
    }

    @Override
    protected CommItemPresenter initPresenter() {
        // Also keeps the instance in commItemPresenter, through which every request in this class
        // is made.
        return commItemPresenter = new CommItemPresenter(this);
    }

    @Override
    protected void initView() {
        // Registration must happen before any tagged event can reach the @Subscriber methods.
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // The title bar starts fully transparent. The scroll listener below fades it in as the
        // content scrolls.
        buttonBarLayout.setAlpha(0f);

        // The status bar colour and text colour are applied 10 ms after initView returns, not
        // inline.
        new Handler().postDelayed(() -> {
            StatusBarUtil.setStatusTextColor(true, SpeakDetailActivity.this);
            StatusBarUtil.setStatusBarColor(SpeakDetailActivity.this, R.color.color_white_bg);
        }, 10);

        // Cached once here. The default branch of the iv_del menu compares it with the post
        // author, so a login made later does not update this value.
        userId = SPUtils.getInstance().getString("userId");

        initBundle();
        initAdapter();

        //滑动距离
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;

            // The title bar fade runs over the first 170 dp of scroll. For example, at 3 px per
            // dp, h is 510 px.
            private int h = SizeUtils.dp2px(170);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //头部渐变消失
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    buttonBarLayout.setAlpha(scrollY > h ? h : scrollY * 1f / h);
                }
                lastScrollY = scrollY;

                //滑动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight()) - v.getMeasuredHeight()) {
                    getReplyList();
                }
            }
        });

        //按下时同时向评论列表分发按下事件
        llShowForHasNet.setOnTouchListener((v, event) -> {
            // On a press anywhere in the content, a synthetic ACTION_DOWN at (0,0) is also sent to
            // the comment list. Returning false leaves the original touch to normal handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mRecyclerViewMsg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0, 0, 0));
            }
            return false;
        });
        setImageView();
        editCommentView.setReplyListener(this);
    }

    /**
     * The image list lays out vertically with nested scrolling off, so the outer NestedScrollView
     * does all the scrolling.
     */
    private void setImageView() {
        commItemDetailImgAdapter = new CommItemDetailImgAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //条目可以调用onMeasure来计算大小
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvImg.setLayoutManager(layoutManager);
        rvImg.setHasFixedSize(true);
        rvImg.setNestedScrollingEnabled(false);
        rvImg.setAdapter(commItemDetailImgAdapter);
        commItemDetailImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_img_bg:
                case R.id.iv_img_height_bg:
                    if (AppUtils.noFastClick2()) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < commItemDetailImgAdapter.getData().size(); i++)
                            list.add(commItemDetailImgAdapter.getData().get(i).getUrl());
                        // The viewer gets the tapped index plus one, so tapping the first image
                        // passes 1, together with every image URL in adapter order.
                        showBigImg(position + 1, list);
                    }
                    break;
            }
        });
    }

    //获取评论列表
    private void getReplyList() {
        // Requests one page of 8 first-level comments using the current cursor, parent id, refresh
        // flag and sort order. loadSpeakListSuccess treats fewer than 8 results as the last page,
        // so the two numbers must change together.
        commItemPresenter.speakCommentList(speakId, parentCommentId, lastId, needLastValue, 8, "", sortType, "");
    }

    //获取当前等级
    @Override
    public void loadUserExperienceSuccess(UserExperienceBean bean) {
        if (bean != null && bean.getData() != null) {
            attentionCommunity = bean.getData().getAttentionCommunity();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the post detail only. loadInfoDetail then resets the cursor and reloads the
        // comments itself.
        commItemPresenter.speakInfo(speakId);
    }

    // 获取详情
    private void initBundle() {
        if (getIntent().getData() != null) {
            try {
                commItemPresenter.speakInfo(speakId);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showCenterToast("没有匹配的APP，请下载安装");
            }
        } else if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                //跳转
                speakId = bundle.getLong("speakId", 0);
                parentCommentId = bundle.getString("parentCommentId", "");//父评论ID
                needLastValue = bundle.getInt("needLastValue");//评论列表是否需要刷新
                lastId = bundle.getString("commentId", "");//评论ID

                startPosition = bundle.getString("startPosition", "");
                startFalg = bundle.getString("startFlag", "");
                videoLastId = bundle.getString("lastId");
                //跳回
                String reply = bundle.getString("reply", "");
                // This local shadows the position field and is used only for the read receipt
                // below.
                int position = bundle.getInt("position", 0);

                isVideo = bundle.getBoolean("isVideo", false);
                // When opened as a reply notification, the comment is marked read first, and its
                // list position is broadcast once the server answers.
                if ("reply".equals(reply))
                    speakCommentUpdate(lastId, position);
                commItemPresenter.speakInfo(speakId);
            }
        }
    }

    //读取消息
    private void speakCommentUpdate(String commentId, int position) {
        // Runs on the io scheduler and delivers on the main thread. Any successful response posts
        // the position on "has_read", while errors are silently dropped.
        RetrofitService.getInstance().create(HttpService.class).speakCommentUpdate(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond bean) {
                        EventBus.getDefault().post(position, "has_read");
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //返回登录刷新数据
    @Subscriber(tag = "login_results")
    private void loginResults(String type) {
        // After a login event, the viewer's role is re-queried, but only if the post detail has
        // already loaded, because the community id comes from dataBean.
        if ("login".equals(type) && dataBean != null) {
            commItemPresenter.commisManager(dataBean.getCommunityId() + "");
        }
    }

    //删除成功刷新删除后数据
    @Subscriber(tag = "delete_commend_two")
    public void deleteComment(CommentEvent entity) {
        //二级回复删除
        if (entity.isTwoReply()) {
            // Relies on commPosition and mReplyCount from the last tapped comment. For example, a
            // row showing 5 replies becomes 4, and the post total also drops by one.
            commItemReplyAdapter.getData().get(commPosition).setCommentCount(mReplyCount - 1);
            commItemReplyAdapter.notifyItemChanged(commPosition);
            setTvEvaCountView(commentCount - 1);
            // Broadcasts so other screens can refresh their counts. The event carries no data.
            EventBus.getDefault().post(new CommentEvent(), "delete_commend");
        } else {//一级评论删除
            notifyDelete();
        }
    }

    //删除成功后页面更新
    private void notifyDelete() {
        // Removes the row at commPosition, lowers the post total by one, then broadcasts
        // "delete_commend".
        commItemReplyAdapter.remove(commPosition);
        setTvEvaCountView(commentCount - 1);
        CommentEvent commentEntity = new CommentEvent();
        EventBus.getDefault().post(commentEntity, "delete_commend");
    }

    //动态删除成功
    @Override
    public void loadSpeakDel() {
        // Posts an empty string on "msg_info_error" before closing this screen.
        EventBus.getDefault().post("", "msg_info_error");
        finish();
    }

    //动态详情
    @Override
    public void loadInfoDetail(CommentInfoBean bean) {
        if (bean != null && bean.getData() != null) {
            // Stored first because every later callback, menu and reply sheet reads dataBean.
            dataBean = bean.getData();
            commItemPresenter.communitySimpleInfo(dataBean.getCommunityId());
            // Role and experience are only requested for a logged-in user. Otherwise userType
            // keeps its current value, 0 on first load.
            if (AccountManageUtil.isLogin(this)) {//已登录
                commItemPresenter.commisManager(dataBean.getCommunityId() + "");
                commItemPresenter.userExperience("", dataBean.getCommunityId());
            }

            // Resetting the cursor makes the following request a first page, so a refresh replaces
            // the list instead of appending to it.
            lastId = "";
            getReplyList();
            //开始渲染页面数据头部
            setView(bean.getData());

            //评论图片视频
            if (bean.getData().getResources() != null) {
                List<CommentInfoBean.DataBean.ResourcesBean> resources = bean.getData().getResources();
                // The first resource's type decides the whole layout: "mp4" shows the player and
                // its tap overlay, and anything else shows the image list. A non-null but empty
                // resource list fails at get(0).
                isVideo = "mp4".equals(resources.get(0).getType());
                detailPlayer.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                frVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                rvImg.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                if (isVideo) {
                    setVideoView(resources.get(0), dataBean.getCommunityId());
                } else {
                    commItemDetailImgAdapter.setNewData(resources);
                }
            }
        }
    }

    private void setVideoView(CommentInfoBean.DataBean.ResourcesBean resourcesBean, long communityId) {
        // Width and height arrive as strings, and a non-numeric value throws NumberFormatException
        // here.
        int height = Integer.parseInt(resourcesBean.getHeight());
        int width = Integer.parseInt(resourcesBean.getWidth());

        // Portrait video (height greater than width, e.g. 720x1280) gets a fixed x460 by x610 box.
        // Landscape and square video gets full width by x380.
        if (height > width) {
            //播放器
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailPlayer.getLayoutParams();
            layoutParams.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x460);
            layoutParams.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x610);
            detailPlayer.setLayoutParams(layoutParams);
            //点击
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) frVideo.getLayoutParams();
            fl.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x460);
            fl.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x610);
            frVideo.setLayoutParams(fl);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x380);
            detailPlayer.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) frVideo.getLayoutParams();
            fl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fl.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x380);
            frVideo.setLayoutParams(fl);
        }
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.getInstance().loadImage(imageView, resourcesBean.getPreview(), R.mipmap.ic_load_loading_and_error_and_empty);
        imageView.setImageResource(R.mipmap.ic_load_loading_and_error_and_empty);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The thumbnail view is shown until playback starts. Caching while playing is switched
        // off.
        gsyVideoOption.setThumbImageView(imageView)
                .setUrl(resourcesBean.getUrl())
                .setCacheWithPlay(false).build(detailPlayer);
        // Playback starts immediately once the detail loads.
        detailPlayer.getCurrentPlayer().startPlayLogic();

    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause and resumed before super.onResume, so it
        // follows the screen's visibility. These calls also run for image posts, because
        // detailPlayer is always bound.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
        isPlay = false;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
        isPlay = true;
    }

    @Override
    public void loadCommunitySuccess(SpeakInfoBean bean) {
        if (bean != null && bean.getData() != null) {
            // The community card stays hidden until this callback succeeds. communityBean then
            // enables the card's click handling.
            mRelaCommunityView.setVisibility(View.VISIBLE);
            communityBean = bean.getData();
            Glide.with(this).load(communityBean.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(mIvCommunityHead);
            mTvCommunityName.setText(communityBean.getName());
            mTvFollowCount.setText(AppUtils.dateProcessing(communityBean.getFollowCount()));
            mTvSpeakCount.setText(AppUtils.dateProcessing(communityBean.getSpeakCount()));
        }
    }

    /**
     * Null until loadCommunitySuccess. The rl_community_view click does nothing while it is null.
     */
    private SpeakInfoBean.DataBean communityBean;

    //动态评论列表
    @Override
    public void loadSpeakListSuccess(CommentListbean listbean) {
        if (dataBean != null) { //用户id
            commItemReplyAdapter.setUserId(dataBean.getUserId());
        }

        if (listbean != null && listbean.getData() != null && listbean.getData().getList() != null) {
            List<CommentListbean.DataBean.ListBean> list = listbean.getData().getList();
            // Roles 1 and 2 may delete any comment. The post author gets the same rights through
            // the equality check below. Comments matching neither keep the flag sent by the
            // server.
            isShowDelete = userType == 1 || userType == 2;
            //版主和评测大神以及动态作者可以删除子评论
            for (CommentListbean.DataBean.ListBean bean : list) {
                if (isShowDelete || String.valueOf(dataBean.getUserId()).equals(SPUtils.getInstance().getString("userId")))
                    bean.setShowDelete(true);
            }

            int size = listbean.getData().getList().size();
            // A blank cursor or needLastValue 1 replaces the list, and any other cursor appends.
            // For example, the first page (cursor "") replaces; after the server returns lastId
            // 57, the next scroll appends with cursor "57".
            if (AppUtils.isSpace(lastId) || needLastValue == 1) {
                replyList.clear();
                replyList.addAll(list);
                commItemReplyAdapter.setNewData(replyList);
            } else if (size > 0) {
                replyList.addAll(list);
                commItemReplyAdapter.setNewData(replyList);
            }
            // Hands the adapter the post, the deletion right and the fragment manager every time,
            // so rows bound later see the current role.
            commItemReplyAdapter.setAllData(speakId, dataBean, likeFlag, isShowDelete, getSupportFragmentManager());

            // Reset so only the first page after launch is forced to replace. The next page's
            // cursor then comes from the server.
            needLastValue = 0;
            lastId = listbean.getData().getLastId() + "";

            // Fewer than 8 rows means the last page, so the "no more" footer is shown. A full page
            // removes it, so the footer only appears at the real end.
            if (size < 8) {
                initBomView();
            } else {
                commItemReplyAdapter.removeAllFooterView();
            }
            //回首页直接去评论
            if ("comm".equals(startPosition)) {
                // Cleared 10 ms after the page arrives.
                new Handler().postDelayed(() -> startPosition = "", 10);
            }
            //返回刷新数量
            if (isReply) {
                isReply = false;
                setTvEvaCountView(commentCount + 1);
                CommentEvent commentEntity = new CommentEvent();
                EventBus.getDefault().post(commentEntity, "delete_commend");
            }
        } else {
            // No list in the response: on a first page the adapter is emptied and shows the empty
            // view, otherwise the footer marks the end.
            if (AppUtils.isSpace(lastId)) {
                commItemReplyAdapter.setNewData(null);
                initEmptyView();
            } else {
                initBomView();
            }
        }
    }

    //底部显示
    private void initBomView() {
        // Inflated against the list's parent for layout params but not attached there; the adapter
        // takes ownership as its footer.
        View inflate = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerViewMsg.getParent(), false);
        TextView tvEmpty = inflate.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无更多评论");
        commItemReplyAdapter.setFooterView(inflate);
    }

    //二级评论列表返回刷新数量
    public void notifySelect(int position, int count) {
        // Writes the reply count for one row and raises the post total by one, the counterpart of
        // deleteComment(int, int).
        commItemReplyAdapter.getData().get(position).setCommentCount(count);
        commItemReplyAdapter.notifyItemChanged(position);
        setTvEvaCountView(commentCount + 1);
        CommentEvent commentEntity = new CommentEvent();
        EventBus.getDefault().post(commentEntity, "delete_commend");
    }

    //点赞并刷新
    @Override
    public void loadListLike() {
        // The like state was already flipped in the click handler, so this only redraws the row at
        // commPosition.
        commItemReplyAdapter.notifyItemChanged(commPosition);
    }

    //渲染头部数据页面
    private void setView(CommentInfoBean.DataBean data) {
        // Skips rendering when the detail answer arrives after the screen has begun closing.
        if (isFinishing()) {
            return;
        }
        setTvIdentityView(data);

        // The follow button shows only when the post is someone else's and not yet followed. For
        // the viewer's own post, or an already-followed author, both follow buttons are hidden.
        if (!String.valueOf(data.getUserId()).equals(SPUtils.getInstance().getString("userId"))) { //用户id
            if (!data.isFollow()) {//是否关注
                mTvBtnFocus.setVisibility(View.VISIBLE);
                mTvBtnFocus.setBackgroundResource(R.drawable.bg_shape_e5f6ff);
                mTvBtnFocus.setText("关注");
                tvBtnFocus1.setText("关注");
            } else {
                mTvBtnFocus.setVisibility(View.GONE);
                tvBtnFocus1.setVisibility(View.GONE);
            }
        } else {
            mTvBtnFocus.setVisibility(View.GONE);
            tvBtnFocus1.setVisibility(View.GONE);
        }

        setAvatar(data);

        // By default a new comment is addressed to the post author. Tapping a comment re-targets
        // it, and replySuccess sets it back.
        replyUserId = data.getUserId() + "";
        mTvUserName.setText(data.getNickname());
        tvTitleName.setText(data.getNickname());
        mTvTime.setText(AppUtils.getInstance(this).settingTime(data.getCreateTime())); //时间

        // Fills the shared draft with the post's ids, like state and mentions before handing it to
        // the comment bar, so a send without a tapped comment targets the post.
        commentEntity.setSpeakId(data.getSpeakId());
        commentEntity.setUserId(data.getUserId());
        commentEntity.setLike(data.isLike());
        commentEntity.setLikeCount(data.getLikeCount());
        commentEntity.setCommunityId(data.getCommunityId());
        commentEntity.setAtUserList(data.getAtUserList());
        editCommentView.setCommentData(commentEntity);

        setAtNameView(data);
        // Seeds the total from the server. Later changes are local plus-or-minus-one updates
        // through setTvEvaCountView.
        commentCount = data.getCommentCount();
        setTvEvaCountView(commentCount);
        KeyboardUtils.registerSoftInputChangedListener(this, height -> editCommentView.setView(height));
    }

    //@用户列表
    private void setAtNameView(CommentInfoBean.DataBean data) {
        // Plain content is set first, so a post without mentions keeps it as is.
        mTvContent.setText(data.getContent() + "");
        tvTitleName1.setText(data.getTitle());
        if (data.getAtUserList() != null && data.getAtUserList().size() > 0) {//@用户列表
            List<Integer> listType = new ArrayList<>();//一级
            listType.clear();
            // Finds where "{{" markers sit in the content. If there are any, AtInfoUtil builds the
            // mention text; otherwise the names are appended, e.g. content "hi" with users A and B
            // shows "hi@A@B".
            listType.addAll(AtInfoUtil.getIndex(data.getContent(), "{{"));
            if (listType.size() > 0) {
                List<AtUserBean> list = new ArrayList<>();
                for (int i = 0; i < data.getAtUserList().size(); i++) {
                    AtUserBean atUserBean = new AtUserBean();
                    atUserBean.setAtId(data.getAtUserList().get(i).getAtId());
                    atUserBean.setNickname(data.getAtUserList().get(i).getNickname());
                    atUserBean.setUserId(data.getAtUserList().get(i).getUserId());
                    list.add(atUserBean);
                }
                mTvContent.setText(AtInfoUtil.getAtUserInfo(this, data.getContent(), listType, list));
            } else {
                String text = "";
                for (int i = 0; i < data.getAtUserList().size(); i++) {
                    text += "@" + data.getAtUserList().get(i).getNickname();
                }
                mTvContent.setText(data.getContent() + text);
            }
        }
    }

    //头像
    private void setAvatar(CommentInfoBean.DataBean data) {
        Glide.with(this).load(data.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(mUserIcon);
        Glide.with(this).load(data.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_empty_people).error(R.mipmap.icon_empty_people)).into(ivUserIcon1);
    }

    //身份
    private void setTvIdentityView(CommentInfoBean.DataBean data) {
        // Identity 1, 2 and 3 each show their own badge text and background. Any other value hides
        // the badge.
        switch (data.getIdentity()) {
            case 1://版主
                mTvIdentity.setVisibility(View.VISIBLE);
                mTvIdentity.setText("版主");
                mTvIdentity.setBackgroundResource(R.drawable.shape_identity_banzhu_bg);
                break;
            case 2://达人
                mTvIdentity.setVisibility(View.VISIBLE);
                mTvIdentity.setText("测评大神");
                mTvIdentity.setBackgroundResource(R.drawable.shape_user_detail_tag_name_bg);
                break;
            case 3://管理员
                mTvIdentity.setVisibility(View.VISIBLE);
                mTvIdentity.setText("管理员");
                mTvIdentity.setBackgroundResource(R.drawable.shape_identity_manage_bg);
                break;
            default:
                mTvIdentity.setVisibility(View.GONE);
                break;
        }
    }

    //评论数量
    private void setTvEvaCountView(int count) {
        // Also stores the value as the new commentCount, so the next plus or minus one starts from
        // what is displayed.
        commentCount = count;
        if (count == 0) {
            mTvEvaCount.setText("全部回复 0");
        } else {
            mTvEvaCount.setText("全部回复 " + count);
        }
    }

    private void initEmptyView() {
        // Guarded because the empty view can only be attached once the adapter exists.
        if (commItemReplyAdapter != null) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty1, (ViewGroup) mRecyclerViewMsg.getParent(), false);
            ImageView ivEmptyIcon = view.findViewById(R.id.iv_empty_icon);
            TextView tvEmpty = view.findViewById(R.id.tv_empty);
            ivEmptyIcon.setImageResource(R.mipmap.icon_sofa);
            tvEmpty.setText("抢个沙发评论");
            commItemReplyAdapter.setEmptyView(view);
        }
    }

    //二级回复adapter
    private void initAdapter() {

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        commItemReplyAdapter = new CommItemReplyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewMsg.setLayoutManager(linearLayoutManager);
        // A zero change duration makes notifyItemChanged redraw a row in place without a
        // cross-fade.
        mRecyclerViewMsg.getItemAnimator().setChangeDuration(0);
        mRecyclerViewMsg.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView scrolls the list, and the
        // bottom-of-scroll test in initView drives paging.
        mRecyclerViewMsg.setNestedScrollingEnabled(false);
        mRecyclerViewMsg.setAdapter(commItemReplyAdapter);
        commItemReplyAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
            // Captured before the switch, so every branch, and any later callback, acts on this
            // row.
            commPosition = position1;
            CommentListbean.DataBean.ListBean bean = commItemReplyAdapter.getData().get(position1);
            // Compares the comment author with the stored user id to pick the delete path below.
            isMe = String.valueOf(bean.getUserId()).equals(SPUtils.getInstance().getString("userId"));
            switch (view.getId()) {
                case R.id.iv_user_icon:  //头像
                    AppUtils.userHeadDetail(bean.getUserId() + "");
                    break;

                case R.id.fr_menu:
                    // Own comments get a confirm dialog and then speakCommDel, whose success calls
                    // notifyDelete. Other people's comments open SpeakDeletePopWindow in
                    // "commentDel" mode.
                    userSpeakPopuwindow = new CommentDeletePopWindow(this, "删除该条评论", v -> {
                        if (v.getId() == R.id.tv_title) {
                            userSpeakPopuwindow.dismiss();
                            if (isMe) {
                                checkDialog = new CheckDialog(this, "是否确认删除？", "删除后无法复原，是否确认删除", "取消", "确认", v1 -> {
                                    if (v1.getId() == R.id.tv_submit) {
                                        commItemPresenter.speakCommDel(bean.getCommentId(), "");
                                    }
                                });
                                checkDialog.show();
                            } else {
                                speakDeletePopWindow = new SpeakDeletePopWindow(this, "commentDel", bean.getCommentId(), bean.getUserId());
                                speakDeletePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            }
                        }
                    });
                    userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                    break;

                case R.id.iv_like_icon:  //点赞
                case R.id.tv_like_count:
                    if (!AccountManageUtil.isLogin(this)) {
                        Navigation.toLogin();
                        return;
                    }
                    // Optimistic toggle applied before the request: a liked comment with 10 likes
                    // becomes unliked with 9. loadListLike only redraws the row.
                    bean.setLikeCount(bean.isLike() ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);
                    bean.setLike(!bean.isLike());
                    commItemPresenter.speakComLike(bean.getCommentId() + "", "");
                    break;

                case R.id.tv_eva_count:  //评论
                case R.id.ll_content:  //评论内容栏
                    if (AppUtils.noFastClick2()) {
                        if (!AccountManageUtil.isLogin(this)) //用户未登录
                        {
                            Navigation.toLogin();
                            return;
                        }
                        // Re-targets the shared draft at this comment, so the next send is a reply
                        // to it rather than to the post.
                        replyUserId = bean.getUserId() + "";
                        commentEntity.setUserId(bean.getUserId());
                        commentEntity.setParentId(bean.getCommentId() + "");
                        String content = bean.getContent();
                        // 替换content中的at信息
                        if (bean.getAtUserList() != null && bean.getAtUserList().size() > 0) {
                            for (int i = 0; i < bean.getAtUserList().size(); i++) {
                                content = content.replace(bean.getAtUserList().get(i).getUserId() + "", "")
                                        .replaceAll("[{{]", "")
                                        .replaceAll("[}}]", "");
                            }
                        }
                        KeyboardUtils.showSoftInput(this);
                        // Puts a coloured "reply to nickname" prompt into the comment bar and
                        // opens the keyboard for it.
                        editCommentView.setFocus(new SpanUtils().append("回复 ")
                                .setForegroundColor(ContextCompat.getColor(mBaseContext.getApplicationContext(), R.color.color_e6e6e6e))
                                .append(bean.getNickname())
                                .setForegroundColor(ContextCompat.getColor(mBaseContext.getApplicationContext(), R.color.cl_7666DC))
                                .append("：").setForegroundColor(ContextCompat.getColor(mBaseContext.getApplicationContext(), R.color.cl_7666DC))
                                .create());

                        // The flag and the freshly built sheet are used by replySuccess, which
                        // shows the sheet after the reply is sent.
                        isReplyComment = true;
                        mReplyCount = bean.getCommentCount();
                        initReplyDialog(commPosition, bean);
                    }
                    break;
                case R.id.tv_eva_reply_count:
                    if (AppUtils.noFastClick2()) {
                        // Requires dataBean, because initReplyDialog reads the community id and
                        // author id from it.
                        if (dataBean != null) {
                            mReplyCount = bean.getCommentCount();
                            initReplyDialog(commPosition, bean);
                            commentBottomSheetDialogFragment.show(getSupportFragmentManager(), "speak");
                        }
                    }
                    break;
            }
        });
    }

    private void initReplyDialog(int commPosition, CommentListbean.DataBean.ListBean bean) {
        // A separate local entity, not the shared draft. It carries the tapped comment, its reply
        // count, its position and the deletion right into a new sheet.
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setBean(bean);
        commentEntity.setCommunityId(dataBean.getCommunityId());
        commentEntity.setCount(bean.getCommentCount());
        commentEntity.setSpeakId(speakId);
        commentEntity.setParentId(bean.getCommentId() + "");
        commentEntity.setUserId(bean.getUserId());
        commentEntity.setDataUserId(dataBean.getUserId());
        commentEntity.setPosition(commPosition);
        commentEntity.setShowDelete(isShowDelete);

        // A new fragment is built on every call, replacing the previous reference.
        commentBottomSheetDialogFragment = new CommentBottomSheetDialogFragment(0, commentEntity);
    }

    //图片查看
    private void toViewImg(int position, List<CommentListbean.DataBean.ListBean.ResourceList> resourceList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < resourceList.size(); i++)
            list.add(resourceList.get(i).getUrl());
        showBigImg(position, list);

    }

    private void showBigImg(int position, List<String> images) {
        ToViewImgDialog toViewImgDialog = new ToViewImgDialog(this, position, images);
        toViewImgDialog.show();
    }

    //评论删除成功
    @Override
    public void loadSpeakCommDelSuccess() {
        // Dismisses the confirm dialog if one was shown, then removes the row at commPosition and
        // lowers the total.
        if (checkDialog != null)
            checkDialog.dismiss();
        ToastUtils.showCenterToast("评论已删除");
        notifyDelete();
    }

    //二级回复删除成功
    public void deleteComment(int position, int count) {
        // Sets one row's reply count to count and lowers the post total by one, then broadcasts.
        commItemReplyAdapter.getData().get(position).setCommentCount(count);
        commItemReplyAdapter.notifyItemChanged(position);
        setTvEvaCountView(commentCount - 1);
        CommentEvent commentEntity = new CommentEvent();
        EventBus.getDefault().post(commentEntity, "delete_commend");
    }

    @Override
    public void loadError() {
        // Only dismisses a progress dialog if one exists; no other state is rolled back on
        // failure.
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released when the screen is destroyed, before unbind clears detailPlayer.
        detailPlayer.getCurrentPlayer().release();
        super.onDestroy();
        // Unregistering after super.onDestroy still stops every tagged handler in this class from
        // receiving further events.
        EventBus.getDefault().unregister(this);
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }
    }

    //取消置顶成功
    @Override
    public void loadCancelTopSpeak() {
        // Clearing the local top flag lets the delete menus proceed without another detail
        // request.
        dataBean.setTopStatus(0);
        EventBus.getDefault().post("topCancel", "speak_top_success");
        if (commItemDetailPopwindow != null) {
            commItemDetailPopwindow.dismiss();
        }
        if (speakTopCancelDialog != null) {
            speakTopCancelDialog.dismiss();
        }
    }

    //删除动态成功
    @Override
    public void loadSpeakDelSuccess() {
        // Notifies other screens, shows a toast, dismisses the confirm dialog and closes.
        EventBus.getDefault().post("speak", "del_eva_success");
        ToastUtils.showCenterToast("删除成功");
        if (checkDialog != null)
            checkDialog.dismiss();
        finish();
    }

    //鉴权
    @Override
    public void loadUserMansger(CommIsManagerBean bean) {
        if (bean != null && bean.getData() != null) {
            // Without data, userType keeps its previous value.
            userType = bean.getData().getType();
        }
    }

    //置顶、删除、标签、封禁结果
    @Subscriber(tag = "speak_top_success")
    private void speakTop(String msg) {
        // "top" marks the post as pinned, and "tab" reloads the detail. "del" broadcasts the
        // deletion and shows a dialog whose cancel button also closes this screen. "lock" shows a
        // dialog that leaves the screen open. Any other message is ignored.
        switch (msg) {
            case "top":
                dataBean.setTopStatus(1);
                break;
            case "del":
                EventBus.getDefault().post("speak", "del_eva_success");
                speakDelDialog = new SpeakDelDialog(this, "删除成功", "后续可能收到用户申诉，请注意", "查看系统消息", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_cancel) {
                            speakDelDialog.dismiss();
                            finish();
                        }
                    }
                });
                speakDelDialog.show();
                break;
            case "tab":
                commItemPresenter.speakInfo(speakId);
                break;
            case "lock":
                speakDelDialog = new SpeakDelDialog(this, "封禁成功", "后续可能收到用户申诉，请注意", "查看系统消息", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_cancel) {
                            speakDelDialog.dismiss();
                        }
                    }
                });
                speakDelDialog.show();
                break;
        }
    }

    //@后用户
    @Subscriber(tag = "at_user_list")
    private void getUser(String value) {
        // The payload is "ids&@names", and the ids part ends with one extra character that is
        // dropped. For example, "12,34,&@A@B" gives ids 12 and 34 with names A and B. The payload
        // must contain "&" and at least as many names as ids, or indexing throws.
        String[] split = value.split("&");

        String substring = split[0].substring(0, split[0].length() - 1);
        String substring1 = split[1];
        String[] split1 = substring.split(",");
        String[] split2 = substring1.split("@");

        // Each id and name pair is appended to atBeanList, which keeps growing until replySuccess
        // clears it. Each pair also becomes one coloured mention inserted into the comment bar.
        for (int i = 0; i < split1.length; i++) {
            AtUserBean atUserBean = new AtUserBean();
            atUserBean.setAtId(split1[i]);
            atUserBean.setNickname(split2[i + 1]);
            atBeanList.add(atUserBean);
            editCommentView.setAtUserText(new InsertModel("@", split2[i + 1], split1[i], "#00B3F1"));
        }
        // The draft receives the whole accumulated list, including mentions added by earlier
        // events.
        commentEntity.setAtUserList(atBeanList);
        editCommentView.setCommentData(commentEntity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev) && !AppUtils.getInstance(this).isTouchPointInView(editCommentView.getEdtInput(), (int) ev.getX(), (int) ev.getY())) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares window coordinates of the focused field with the touch point. For example, a
        // field at top 1800 that is 120 tall makes a touch at y 1700 return true. The inequalities
        // are strict, so edge pixels count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //关注成功
    @Override
    public void loadFunAttSuccess() {
        ToastUtils.showCenterToast("关注成功");
        // Both follow buttons are hidden after a follow; there is no unfollow path here.
        mTvBtnFocus.setVisibility(View.GONE);
        tvBtnFocus1.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fr_video:
                Navigation.toVideo(videoLastId, String.valueOf(dataBean.getCommunityId()), String.valueOf(dataBean.getSpeakTypeId()), userType, 0, "");
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_del: //弹出删除选项

                if (!AccountManageUtil.isLogin(this)) {//用户未登录时跳转登录
                    Navigation.toLogin();
                    return;
                }
                // The admin preference overrides the role from loadUserMansger on every tap.
                if (1 == SPUtils.getInstance().getInt("isAdmin")) {
                    userType = 3;
                }

                if (dataBean != null) {
                    // Roles 1 and 3 get the full moderation menu, and role 2 gets delete only.
                    // Anyone else gets delete for their own post, or report for someone else's.
                    switch (userType) {
                        case 1:
                        case 3:
                            commItemDetailPopwindow = new CommItemDetailPopWindow(this, dataBean, userType, v -> {
                                switch (v.getId()) {
                                    case R.id.tv_delete:
                                        // A pinned post (top status 1) must be unpinned before it
                                        // can be deleted, in every delete path.
                                        if (dataBean.getTopStatus() == 1) {
                                            ToastUtils.showCenterToast("请先取消该动态的置顶");
                                            return;
                                        }
                                        speakDeletePopWindow = new SpeakDeletePopWindow(this, "del", dataBean.getSpeakId(), dataBean.getUserId());
                                        speakDeletePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                        commItemDetailPopwindow.dismiss();
                                        break;
                                    case R.id.tv_top:
                                        // An unpinned post opens the pin window. A pinned one asks
                                        // for confirmation, then speakCancelTop, whose success
                                        // calls loadCancelTopSpeak.
                                        if (dataBean.getTopStatus() == 0) {
                                            topSpeakPopWindow = new CommTopSpeakPopWindow(this, dataBean);
                                            topSpeakPopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                            commItemDetailPopwindow.dismiss();
                                        } else {
                                            speakTopCancelDialog = new SpeakTopCancelDialog(this, "是否确认取消该动态置顶？", v2 -> {
                                                if (v2.getId() == R.id.tv_submit) {
                                                    commItemPresenter.speakCancelTop(dataBean.getCommunityId(), dataBean.getSpeakId(), 0, 0);
                                                }
                                            });
                                            speakTopCancelDialog.show();
                                        }
                                        break;
                                    case R.id.tv_points:
                                        speakTabPopuwindow = new SpeakTabPopuwindow(this, dataBean);
                                        speakTabPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                        commItemDetailPopwindow.dismiss();
                                        break;
                                    case R.id.tv_ban:
                                        lockSpeakPopuwindow = new LockSpeakPopuwindow(this, dataBean.getUserId(), dataBean.getCommunityId(), userType);
                                        lockSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                        commItemDetailPopwindow.dismiss();
                                        break;
                                }
                            });
                            commItemDetailPopwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            break;
                        case 2:
                            userSpeakPopuwindow = new CommentDeletePopWindow(this, "删除该条动态", v12 -> {
                                if (v12.getId() == R.id.tv_title) {
                                    if (dataBean.getTopStatus() == 1) {
                                        ToastUtils.showCenterToast("动态已置顶，请联系版主取消置顶");
                                        return;
                                    }
                                    userSpeakPopuwindow.dismiss();
                                    speakDeletePopWindow = new SpeakDeletePopWindow(this, "del", dataBean.getSpeakId(), dataBean.getUserId());
                                    speakDeletePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                }
                            });
                            userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            break;
                        default:
                            // Compares the user id cached in initView with the post author.
                            if (SpeakDetailActivity.this.userId.equals(dataBean.getUserId() + "")) {
                                userSpeakPopuwindow = new CommentDeletePopWindow(this, "删除该条动态", v1 -> {
                                    if (v1.getId() == R.id.tv_title) {
                                        if (dataBean.getTopStatus() == 1) {
                                            ToastUtils.showCenterToast("动态已置顶，请联系版主取消置顶");
                                            return;
                                        }
                                        userSpeakPopuwindow.dismiss();
                                        checkDialog = new CheckDialog(this, "是否确认删除？", "删除后无法复原", "取消", "确认", v13 -> {
                                            if (v13.getId() == R.id.tv_submit) {
                                                commItemPresenter.speakDelete(dataBean.getSpeakId(), "");
                                            }
                                        });
                                        checkDialog.show();
                                    }
                                });
                                userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            } else {
                                userSpeakPopuwindow = new CommentDeletePopWindow(this, "举报该条动态", v14 -> {
                                    if (v14.getId() == R.id.tv_title) {
                                        speakDeletePopWindow = new SpeakDeletePopWindow(this, "report", dataBean.getSpeakId(), dataBean.getUserId());
                                        speakDeletePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                        userSpeakPopuwindow.dismiss();
                                    }
                                });
                                userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            }
                            break;
                    }
                }
                break;

            case R.id.iv_user_icon: //头像
                if (AppUtils.noFastClick2() && dataBean != null) {
                    AppUtils.userHeadDetail(dataBean.getUserId() + "");
                }
                break;

            case R.id.rl_community_view:
                if (AppUtils.noFastClick2()) {
                    if (communityBean != null) {
                        // With "community" as the start flag, this screen only closes instead of
                        // opening the community page.
                        if ("community".equals(startFalg)) {
                            finish();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The bundle key is spelled "communtiyId"; the receiving screen must read
                        // the same spelling.
                        bundle.putLong("communtiyId", communityBean.getCommunityId());
                        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                    }
                }
                break;
            case R.id.tv_btn_focus:
            case R.id.tv_btn_focus1: //关注
                if (AppUtils.noFastClick2() && dataBean != null) {
                    if (!AccountManageUtil.isLogin(this)) //用户未登录
                    {
                        Navigation.toLogin();
                        return;
                    }
                    commItemPresenter.funAttUser(dataBean.getUserId());
                }
                break;

            case R.id.tv_true:
                if (AppUtils.noFastClick2()) {
                    // Switching sort clears the cursor, so the next request is a first page that
                    // replaces the list. tv_false mirrors this with "1".
                    sortType = "0";
                    mTvTrue.setTextColor(getResources().getColor(R.color.cl_141414));
                    mTvTrue.setBackgroundResource(R.drawable.shape_community_release_true_bg);
                    mTvFalse.setTextColor(getResources().getColor(R.color.cl_a3a2a7));
                    mTvFalse.setBackground(null);
                    lastId = "";
                    getReplyList();
                }
                break;
            case R.id.tv_false:
                if (AppUtils.noFastClick2()) {
                    sortType = "1";
                    mTvFalse.setTextColor(getResources().getColor(R.color.cl_141414));
                    mTvFalse.setBackgroundResource(R.drawable.shape_community_release_true_bg);
                    mTvTrue.setTextColor(getResources().getColor(R.color.cl_a3a2a7));
                    mTvTrue.setBackground(null);
                    lastId = "";
                    getReplyList();
                }
                break;
            // Bound as clickable but does nothing.
            case R.id.tv_one_reply:
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish path, including back, deletions and community navigation, hides the
        // keyboard first.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void replySuccess() {
        if (loadPdUtils != null) {
            loadPdUtils.disMissProgress();
        }

        // The mentions and the reply target are reset to the post, so the next comment starts
        // clean.
        atBeanList.clear();
        if (dataBean != null) { //用户id
            replyUserId = dataBean.getUserId() + "";
            commentEntity.setUserId(dataBean.getUserId());
            commentEntity.setParentId("");
        }

        EventBus.getDefault().post(1, "speak_detail");

        // With a blank cursor, or fewer than 9999 loaded rows (e.g. 20), the list is reloaded from
        // the first page and the total is raised by that reload. The else branch runs only with a
        // non-blank cursor and at least 9999 rows.
        if (AppUtils.isSpace(lastId) || commItemReplyAdapter.getData().size() < 9999) {
            lastId = "";
            parentCommentId = "";
            isReply = true;
            getReplyList();
        } else {
            if (!AppUtils.isSpace(parentCommentId)) {
                commItemReplyAdapter.getData().get(commPosition).setCommentCount(commItemReplyAdapter.getData().get(commPosition).getCommentCount() + 1);
                commItemReplyAdapter.notifyItemChanged(commPosition);
                parentCommentId = "";
                startPosition = "comm";
                getReplyList();
            }
        }

        //回复评论以后刷新dialog
        if (isReplyComment) {
            if (commentBottomSheetDialogFragment != null) {
                commentBottomSheetDialogFragment.show(getSupportFragmentManager(), "speak");
            }
        }
        isReplyComment = false;
        CommentEvent commentEntity = new CommentEvent();
        EventBus.getDefault().post(commentEntity, "delete_commend");
    }
}
