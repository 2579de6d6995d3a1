/*
 * Shows one comment at the top with its list of replies, and lets the user like, delete or report
 * entries and post replies with emoji and @-mentions. initView reads the intent extras, marks the
 * incoming message read, builds the list and header, then asks the presenter for the top comment.
 * loadTopInfo fills the header and only then requests the first page of replies; paging state in
 * lastId and needLastValue is advanced by loadSpeakListSuccess and reset by refresh and by a
 * posted reply. itemPositon links a tapped row to the later like or delete callback. The bottom
 * bar switches between a reply state and a share state, driven by the keyboard and the emoji
 * panel.
 */
package com.lanvevio.ui.activity.msg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.AtSpeakReplyAdapter;
import com.lanvevio.adapter.msg.EmojiAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.AtBean;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.community.EmojListBean;
import com.lanvevio.entity.community.SpeakTopBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.community.ReplyAtUserActivity;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.popuwindow.CommentDeletePopWindow;
import com.lanvevio.ui.popuwindow.SpeakDeletePopWindow;
import com.lanvevio.ui.presenter.msg.AtSpeakReplyPresenter;
import com.lanvevio.ui.view.msg.AtSpeakReplyView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.KeyboardStateObserver;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.ClassicsHeader;
import com.lanvevio.widget.RichEditor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AtSpeakReplyListActivity extends BaseActivity<AtSpeakReplyPresenter> implements AtSpeakReplyView, View.OnClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by loadTopInfo and null until that callback arrives, which is why the header click
     * handlers and loadSpeakReply check it first.
     */
    private SpeakTopBean.DataBean topDataBean;
    /**
     * True means the top comment is not liked yet (the server sent no likeLog). It is passed to
     * speakLike and flipped by loadSpeakLike.
     */
    private boolean topLikeFlag;
    /**
     * Local copy of the top comment's like count, kept in step with mTvLikeNum and never taken
     * below zero.
     */
    private int topLikeNum;
    private CheckDialog checkDialog;
    FrameLayout mRootView;
    TextView mTvTitle;
    private AtSpeakReplyPresenter atSpeakReplyPresenter;
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    private ClassicsHeader mRefreshHeader;
    RelativeLayout mRlBottomView;
    ImageView mIvEmoji;
    TextView mTvReply;
    private AtSpeakReplyAdapter atSpeakReplyAdapter;
    /**
     * Paging cursor for the reply list. It starts as the "commentId" extra, is replaced by the
     * server's lastId after each page, and is cleared on refresh and after a reply is posted.
     */
    private String lastId = "";
    /**
     * Read from the intent; a value of 1 makes the next page replace the list, and
     * loadSpeakListSuccess resets it to 0 after the first page.
     */
    private int needLastValue;
    private long speakId;
    private long gameCommunityId;
    /**
     * Starts as the intent extra and is then overwritten with the top comment's id by loadTopInfo
     * and loadSpeakReply.
     */
    private String parentCommentId = "";
    private String userId = "";
    /**
     * User a new reply is addressed to: the top comment's author by default, or the author of the
     * last tapped row.
     */
    private String replyUserId = "";
    /**
     * Data index of the last tapped row, excluding the header; loadListLike and
     * loadSpeakCommDelSuccess act on it when the presenter answers.
     */
    private int itemPositon;
    RecyclerView recyclerViewEmoji;
    RichEditor mEdReplyContent;
    private EmojiAdapter emojiAdapter;
    TextView mTvReplyPopContent;
    LinearLayout rlRightView;
    LinearLayout llShareView;
    TextView tvCommentCount;
    LinearLayout llTvLike;
    ImageView ivLikeIcon;
    TextView tvLike;
    LinearLayout llTvComment;
    ImageView ivComment;
    TextView tvComment;
    ImageView mIvImg;
    ImageView ivImgPhoto;
    RelativeLayout mRelaEomjiView;
    ImageView mIvAt;

    private View mHeaderView;

    private CircleImageView mImgHead;
    private TextView mTvName;
    private TextView mTvTime;
    private ImageView mIvState;
    private TextView mTvContent;
    private ImageView mIvLikeIcon;
    private TextView mTvLikeNum;

    private CommentDeletePopWindow userSpeakPopuwindow;
    private SpeakDeletePopWindow speakDeletePopuwindow;
    private final String atUserName = "";
    /**
     * Text of the "reply to" banner; it is cleared when the keyboard hides while the emoji panel
     * is closed.
     */
    private String replyPopContent = "";
    /**
     * Ids and names of users picked for mention. When sending, these are matched by name against
     * the editor's inserted spans, and the list is cleared after a reply is posted.
     */
    private final List<AtBean> atBeanList = new ArrayList<>();

    @Override
    protected AtSpeakReplyPresenter initPresenter() {
        // Kept in a field as well as returned, because the activity calls the presenter directly
        // throughout.
        atSpeakReplyPresenter = new AtSpeakReplyPresenter(this);
        return atSpeakReplyPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_reply_list;
    }

    @Override
    protected void initView() {
        // The status bar styling is posted with a 10 ms delay, so it runs after the current
        // initialization message instead of during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true,AtSpeakReplyListActivity.this);
                StatusBarUtil.setStatusBarColor(AtSpeakReplyListActivity.this, R.color.color_00B3F1);
            }
        },10);
        // Id of the signed-in user, read from SharedPreferences; it is compared with a row's
        // author to choose between the delete menu and the report menu.
        userId = SPUtils.getInstance().getString("userId");
        // Order matters: initBundle sets parentCommentId before speakTopInfo uses it, and
        // initAdapter creates the header views that loadTopInfo later fills.
        initBundle();
        initSwipeRefreshLayout();
        initAdapter();
        atSpeakReplyPresenter.speakTopInfo(parentCommentId);

        emojiAdapter = new EmojiAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 8); // 8:列数
        recyclerViewEmoji.setLayoutManager(manager);
        recyclerViewEmoji.setAdapter(emojiAdapter);
        // A tapped emoji passes its image value to the editor's insertIcon, using the same list
        // position in the emoji adapter's data.
        emojiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mEdReplyContent.insertIcon(emojiAdapter.getData().get(position).getImage());
            }
        });

        // The keyboard observer drives the bottom bar. Showing the keyboard always switches to the
        // reply state: emoji, photo, @ and send visible, with share and mIvImg hidden.
        KeyboardStateObserver.getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        LogUtils.e("====================键盘弹出");
                        mIvEmoji.setVisibility(View.VISIBLE);
                        mTvReply.setVisibility(View.VISIBLE);
                        mRelaEomjiView.setVisibility(View.GONE);
                        ivImgPhoto.setVisibility(View.VISIBLE);
                        mIvImg.setVisibility(View.GONE);
                        llShareView.setVisibility(View.GONE);
                        rlRightView.setVisibility(View.GONE);
                        mIvAt.setVisibility(View.VISIBLE);
                        keyBordFlag = true;
                    }

                    @Override
                    public void onKeyboardHide() {

                        LogUtils.e("====================键盘收回");

                        // If the emoji panel is open, the keyboard hid because the panel replaced
                        // it, so the reply state stays; otherwise the bar returns to the share
                        // state.
                        if (mRelaEomjiView.getVisibility() == View.VISIBLE){
                            mIvEmoji.setVisibility(View.VISIBLE);
                            ivImgPhoto.setVisibility(View.VISIBLE);
                            mTvReply.setVisibility(View.VISIBLE);
                            mIvImg.setVisibility(View.GONE);
                            llShareView.setVisibility(View.GONE);
                            mIvAt.setVisibility(View.VISIBLE);
                            rlRightView.setVisibility(View.GONE);
                        }else {
                            mIvImg.setVisibility(View.VISIBLE);
                            mIvEmoji.setVisibility(View.GONE);
                            ivImgPhoto.setVisibility(View.GONE);
                            mTvReply.setVisibility(View.GONE);
                            llShareView.setVisibility(View.VISIBLE);
                            rlRightView.setVisibility(View.GONE);
                            mIvAt.setVisibility(View.GONE);
                        }

                        // The check runs again after 100 ms, so an emoji panel opened as the
                        // keyboard hides keeps the banner; if the panel is still closed, the
                        // banner text is dropped.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRelaEomjiView.getVisibility() == View.GONE){
                                    replyPopContent = "";
                                    mTvReplyPopContent.setVisibility(View.GONE);
                                }
                            }


                        },100);
                    }
                });
        mEdReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send view is enabled only while the editor holds at least one character.
                mTvReply.setEnabled(editable.length() > 0);
            }
        });
        getEmoji();
    }
    /**
     * Tells the server the incoming message was read. Any response, whatever its content, posts
     * the intent's list position under the tag "has_read"; errors are ignored.
     */
    private void speakCommentUpdate(String commId, int position) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommentUpdate(commId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                           //修改消息为已读状态 发送成功更新消息列表item
                            LogUtils.e("hsa+redscs");
                            EventBus.getDefault().post(position, "has_read");
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    private boolean keyBordFlag =false;
    /**
     * Runs only when the intent has extras. Missing ints and longs come back as 0, and replyUserId
     * may be null until loadTopInfo sets it. The read mark uses the "commentId" extra.
     */
    private void initBundle() {
        if (getIntent().getExtras() != null) {
            lastId = getIntent().getExtras().getString("commentId", "");
            needLastValue = getIntent().getExtras().getInt("needLastValue");
            parentCommentId = getIntent().getExtras().getString("parentCommentId", "");
            speakId = getIntent().getExtras().getLong("speakId");
            gameCommunityId = getIntent().getExtras().getLong("gameCommunityId");
            replyUserId = getIntent().getExtras().getString("replyUserId");
            int position = getIntent().getExtras().getInt("position",0);
            speakCommentUpdate(lastId, position);
        }
    }

    private void initSwipeRefreshLayout() {
        // The refresh header is cast to ClassicsHeader so its last-refresh time can be hidden;
        // pull-to-refresh then calls onRefresh.
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        atSpeakReplyAdapter = new AtSpeakReplyAdapter(this);
        recyclerView.setAdapter(atSpeakReplyAdapter);
        // A zero change duration makes notifyItemChanged after a like redraw the row without a
        // cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        initHeadView();
        initEmptyView();
        // Scrolling near the end calls onLoadMoreRequested while load-more is enabled by
        // loadSpeakListSuccess.
        atSpeakReplyAdapter.setOnLoadMoreListener(this, recyclerView);
        atSpeakReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseAdapter, View view, int i) {
                // i is a data index (the header is not counted), so it indexes getData() directly
                // and is stored for the presenter's later callbacks.
                itemPositon = i;
                final CommentListbean.DataBean.ListBean listBean = atSpeakReplyAdapter.getData().get(i);
                switch (view.getId()) {
                    // On your own comment, the menu leads to a confirmation dialog and then
                    // speakCommDel. On anyone else's comment, it opens the report popup with the
                    // comment and author ids.
                    case R.id.iv_state:
                        if (AppUtils.noFastClick2()) {
                            if (userId.equals(listBean.getUserId() + "")) {
                                userSpeakPopuwindow = new CommentDeletePopWindow(AtSpeakReplyListActivity.this, "删除该条评论", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.tv_title) {
                                            userSpeakPopuwindow.dismiss();
                                            checkDialog = new CheckDialog(AtSpeakReplyListActivity.this, "是否确认删除？", "删除后无法复原，是否确认删除", "取消", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (v.getId() == R.id.tv_submit) {
                                                        atSpeakReplyPresenter.speakCommDel(listBean.getCommentId(), "");
                                                    }
                                                }
                                            });
                                            checkDialog.show();
                                        }
                                    }
                                });
                                userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            } else {
                                userSpeakPopuwindow = new CommentDeletePopWindow(AtSpeakReplyListActivity.this, "举报", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.tv_title) {
                                            speakDeletePopuwindow = new SpeakDeletePopWindow(AtSpeakReplyListActivity.this, "speakComm", listBean.getCommentId(), listBean.getUserId());
                                            speakDeletePopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                                            userSpeakPopuwindow.dismiss();
                                        }
                                    }
                                });
                                userSpeakPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                            }
                        }
                        break;
                    case R.id.iv_like_icon:
                        // Updates the row's count before the server answers. likeLog null means
                        // the row was not liked at load time, and likeEndFlag records a local like
                        // since then. Example: count 3, tap makes 4 and the flag true, and a
                        // second tap makes 3 again. With a likeLog, likeToFlag records a local
                        // unlike instead: count 5, tap makes 4 and sends the like id, and a second
                        // tap makes 5 and sends an empty id. Decreases stop at 0.
                        int likeCount = listBean.getLikeCount();
                        if (listBean.getLikeLog() == null) {
                            if (!listBean.isLikeEndFlag()) {
                                listBean.setLikeEndFlag(true);
                                listBean.setLikeCount(likeCount + 1);
                                atSpeakReplyPresenter.speakComLike(listBean.getCommentId() + "", "");
                            } else {
                                listBean.setLikeEndFlag(false);
                                if (likeCount == 0) {
                                    listBean.setLikeCount(0);
                                } else {
                                    listBean.setLikeCount(likeCount - 1);
                                }
                                atSpeakReplyPresenter.speakComLike(listBean.getCommentId() + "", "");
                            }
                        } else {
                            if (!listBean.isLikeToFlag()) {
                                listBean.setLikeToFlag(true);
                                if (likeCount == 0) {
                                    listBean.setLikeCount(0);
                                } else {
                                    listBean.setLikeCount(likeCount - 1);
                                }
                                atSpeakReplyPresenter.speakComLike(listBean.getCommentId() + "", listBean.getLikeLog().getLikeId() + "");
                            } else {
                                listBean.setLikeToFlag(false);
                                listBean.setLikeCount(likeCount + 1);
                                atSpeakReplyPresenter.speakComLike(listBean.getCommentId() + "", "");
                            }
                        }
                        break;
                    case R.id.iv_user_icon:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getUserId() + "");
                        }
                        break;
                    // Tapping a row focuses the editor, opens the keyboard and addresses the reply
                    // to that row's author. The banner shows the nickname and the content with
                    // mention markers stripped.
                    case R.id.rl_item_view:
                        if (AppUtils.noFastClick2()) {
                            mEdReplyContent.setFocusable(true);
                            mEdReplyContent.setFocusableInTouchMode(true);
                            mEdReplyContent.requestFocus();
                            showSoft();
                            replyUserId = listBean.getUserId() + "";
                            String content = listBean.getContent();
                            if (listBean.getAtUserList() != null) {
                                if (listBean.getAtUserList().size() > 0) {
                                    for (int j = 0; j < listBean.getAtUserList().size(); j++) {
                                        // Removes each mentioned user's "{{id}}" marker and every remaining brace.
                                        // Example: "{{12}} hi 12" with user 12 becomes " hi 12".
                                        content = content.replace("{{" + listBean.getAtUserList().get(j).getUserId() + "}}", "").replaceAll("[\\{\\{]", "").replaceAll("[\\}\\}]", "");
                                    }
                                }
                            }
                            replyPopContent = listBean.getNickname() + "：" + content;
                            // The banner text is written only if the banner is hidden, so tapping
                            // a second row while it shows changes replyUserId and replyPopContent
                            // but leaves the visible text as it was.
                            if (mTvReplyPopContent.getVisibility() == View.GONE) {
                                mTvReplyPopContent.setVisibility(View.VISIBLE);
                                mTvReplyPopContent.setText("回复 " + replyPopContent);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void initHeadView() {
        // The header is inflated with the RecyclerView's parent for layout params but not
        // attached; the adapter attaches it. Its clicks go to this activity's onClick.
        mHeaderView = getLayoutInflater().inflate(R.layout.msg_at_reply_headler, (ViewGroup) recyclerView.getParent(), false);
        atSpeakReplyAdapter.addHeaderView(mHeaderView);
        mImgHead = mHeaderView.findViewById(R.id.iv_user_icon);
        mTvName = mHeaderView.findViewById(R.id.tv_name);
        mTvTime = mHeaderView.findViewById(R.id.tv_time);
        mIvState = mHeaderView.findViewById(R.id.iv_state);
        mTvContent = mHeaderView.findViewById(R.id.tv_content);
        mIvLikeIcon = mHeaderView.findViewById(R.id.iv_like_icon);
        mTvLikeNum = mHeaderView.findViewById(R.id.tv_like_count);
        mIvState.setOnClickListener(this);
        mIvLikeIcon.setOnClickListener(this);
        mTvLikeNum.setOnClickListener(this);
        mImgHead.setOnClickListener(this);

    }

    private void initEmptyView() {
        // The empty-state image is loaded from a URL stored in preferences, with a bundled
        // placeholder shown while loading and on failure.
        View mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        atSpeakReplyAdapter.setEmptyView(mEmptyView);
        ImageView emptyIcon = mEmptyView.findViewById(R.id.iv_empty_icon);
        Glide.with(this)
                .load(SPUtils.getInstance().getString("emptyImage"))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.wuguanzhu2)
                        .error(R.mipmap.wuguanzhu2))
                .into(emptyIcon);
    }

    /**
     * Fills the header from the top comment and resets the reply target and parent id to it, then
     * requests the first page of 8 replies, so the list always loads after the header.
     */
    @Override
    public void loadTopInfo(SpeakTopBean bean) {
        if (bean != null) {
            if (bean.getData() != null) {
                topDataBean = bean.getData();
                replyUserId = bean.getData().getUserId() + "";
                parentCommentId = bean.getData().getCommentId() + "";
                Glide.with(this)
                        .load(bean.getData().getAvatar())
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                                .error(R.mipmap.ic_load_loading_and_error_and_empty))
                        .into(mImgHead);
                mTvName.setText(bean.getData().getNickname());
                mTvTime.setText(AppUtils.getInstance(this).settingTime(bean.getData().getCreateTime()));
                mTvLikeNum.setText(bean.getData().getLikeCount() + "");
                topLikeNum = bean.getData().getLikeCount();
                String sendContext = bean.getData().getContent();
                mTvContent.setText(sendContext + "");
                // If the content contains "{{" markers, AtInfoUtil builds linked text and
                // LinkMovementMethod makes the links clickable. Otherwise each mentioned nickname
                // is appended, for example "hi" with users A and B becomes "hi@A@B".
                if (bean.getData().getAtUserList() != null) {//判断人员是否为空
                    if (bean.getData().getAtUserList().size() > 0) {
                        String content = sendContext;//内容
                        List<Integer> indexList = new ArrayList<>();
                        indexList.clear();
                        indexList.addAll(AtInfoUtil.getIndex(content, "{{"));
                        if (indexList.size() > 0) {
                            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            List<AtUserBean> mAtUserList = new ArrayList<>();
                            for (int i = 0; i < bean.getData().getAtUserList().size(); i++) {
                                AtUserBean atUserBean = new AtUserBean();
                                atUserBean.setAtId(bean.getData().getAtUserList().get(i).getAtId());
                                atUserBean.setNickname(bean.getData().getAtUserList().get(i).getNickname());
                                atUserBean.setUserId(bean.getData().getAtUserList().get(i).getUserId());
                                mAtUserList.add(atUserBean);
                            }
                            mTvContent.setText(AtInfoUtil.getAtUserInfo(this, content, indexList, mAtUserList));
                        } else {//用于发布的新的@圈子人员内容（但是内容不包含人员信息）
                            String atName = "";
                            for (int i = 0; i < bean.getData().getAtUserList().size(); i++) {
                                atName = atName + "@" + bean.getData().getAtUserList().get(i).getNickname();
                            }
                            mTvContent.setText(sendContext + atName);
                        }
                    }
                }
                mTvTitle.setText(bean.getData().getFloor() + "楼(共" + bean.getData().getCommentCount() + "条回复)");
                tvCommentCount.setText(String.valueOf(bean.getData().getCommentCount()));
                // No likeLog means not liked: the flag is true and the plain icon is shown,
                // matching the check in the row like logic.
                if (bean.getData().getLikeLog() == null) {
                    topLikeFlag = true;
                    mIvLikeIcon.setImageResource(R.mipmap.icon_small_good);
                } else {
                    topLikeFlag = false;
                    mIvLikeIcon.setImageResource(R.mipmap.icon_small_good_pressed);
                }

                atSpeakReplyAdapter.setUserId(replyUserId);
                //列表数据加载
                atSpeakReplyPresenter.speakCommentList(speakId, parentCommentId, lastId, needLastValue, 8);
            }
        }
    }

    /**
     * A page is appended when lastId is not blank and needLastValue is not 1; otherwise it
     * replaces the list. Example: opened with commentId "55" and needLastValue 1, the first page
     * replaces, lastId becomes the server's value and needLastValue becomes 0, so later pages
     * append. An empty page appends nothing.
     */
    @Override
    public void loadSpeakListSuccess(CommentListbean listuserBean) {
        if (listuserBean != null) {
            if (listuserBean.getData() != null) {
                if (listuserBean.getData().getList() != null) {
                    int size = listuserBean.getData().getList().size();
                    if (!AppUtils.isSpace(lastId) && needLastValue != 1) {
                        if (size > 0) {
                            atSpeakReplyAdapter.addData(listuserBean.getData().getList());
                        }
                    } else {
                        atSpeakReplyAdapter.setNewData(listuserBean.getData().getList());
                    }
                    lastId = listuserBean.getData().getLastId() + "";
                    needLastValue = 0;
                    if (mRefreshLayoutAn != null) {
                        if (mRefreshLayoutAn.isRefreshing()) {
                            mRefreshLayoutAn.finishRefresh();
                        }
                    }

                    // A full page of 8 enables load-more. A shorter page disables it and shows the
                    // bottom bar, so 8 must match the page size passed to speakCommentList.
                    if (size == 8) {
                        atSpeakReplyAdapter.setEnableLoadMore(true);
                    } else {
                        atSpeakReplyAdapter.setEnableLoadMore(false);
                        mRlBottomView.setVisibility(View.VISIBLE);
                        mRefreshLayoutAn.setEnableLoadmore(true);
                    }
                    atSpeakReplyAdapter.loadMoreEnd(false);
                    atSpeakReplyAdapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * true means the top comment is now liked. Example: a count of 3 becomes 4 with the pressed
     * icon, and an unlike at 0 stays at 0.
     */
    @Override
    public void loadSpeakLike(boolean booleanlike) {
        if (booleanlike) {
            topLikeFlag = false;
            mIvLikeIcon.setImageResource(R.mipmap.icon_small_good_pressed);
            topLikeNum++;
            mTvLikeNum.setText(topLikeNum + "");
        } else {
            topLikeFlag = true;
            mIvLikeIcon.setImageResource(R.mipmap.icon_small_good);
            if (topLikeNum > 0) {
                topLikeNum = topLikeNum - 1;
            }
            mTvLikeNum.setText(topLikeNum + "");
        }
    }

    @Override
    public void loadListLike() {
        // Adds 1 for the header view, which takes adapter position 0: a tap on data index 2
        // refreshes adapter position 3.
        atSpeakReplyAdapter.notifyItemChanged(itemPositon + 1);
    }

    @Override
    public void loadSpeakCommDelSuccess() {
        if (checkDialog != null) {
            checkDialog.dismiss();
        }
        // BaseQuickAdapter.remove takes a data index and adds the header offset itself, so
        // itemPositon is passed as stored.
        atSpeakReplyAdapter.remove(itemPositon);
    }

    @Subscriber(tag = "at_user_list_reply")
    private void getUser(String name) {
        String user[] = name.split("&");
        String userId = user[0].substring(0, user[0].length() - 1);
        String userName = user[1];
        String atUserId[] = userId.split(",");//用户id
        String atUserName[] = userName.split("@");//用户名
        for (int i = 0; i < atUserId.length; i++) {
            AtBean bean = new AtBean();
            bean.setId(atUserId[i]);
            bean.setName(atUserName[i + 1]);
            atBeanList.add(bean);
            mEdReplyContent.insertSpecialStr(new InsertModel("@", atUserName[i + 1], atUserId[i], "#00B3F1"));
        }
        mEdReplyContent.setFocusable(true);
        mEdReplyContent.setFocusableInTouchMode(true);
        mEdReplyContent.requestFocus();
        showSoft();
    }

    @Override
    public void loadSpeakReply() {
        mRelaEomjiView.setVisibility(View.GONE);
        mEdReplyContent.setText("");
        lastId = "";
        atBeanList.clear();
        if (topDataBean != null) {
            replyUserId = topDataBean.getUserId() + "";
            parentCommentId = topDataBean.getCommentId() + "";
        }
        hintKeyBoard();
        atSpeakReplyPresenter.speakCommentList(speakId, parentCommentId, lastId, needLastValue, 8);
        recyclerView.scrollTo(0,0);
    }

    @Override
    public void onClick(View v) {
        // One Bundle is created for every click, but only the @ case fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail:
                if (AppUtils.noFastClick2()) {
                    Navigation.toSpeakDetail(speakId,false);
                }
                break;
            case R.id.iv_like_icon:
            // The like count text acts as a second tap target for the top comment's like; the
            // presenter receives the current flag and answers through loadSpeakLike.
            case R.id.tv_like_count:
                if (topDataBean != null) {
                    atSpeakReplyPresenter.speakLike(topDataBean.getCommentId() + "", "", topLikeFlag);
                }
                break;
            case R.id.iv_user_icon:
                if (AppUtils.noFastClick2()) {
                    if (topDataBean != null) {
                        AppUtils.userHeadDetail(topDataBean.getUserId() + "");
                    }
                }
                break;
            case R.id.iv_at:
                if (AppUtils.noFastClick2()) {
                    // Collects the ids of mentions still present in the editor, matched by display
                    // name, as a comma list with a trailing comma, for example "7,9,". The @
                    // picker gets this list with startType 1.
                    String atUserId = "";
                    List<InsertModel> editModels = mEdReplyContent.getRichInsertList();
                    if (editModels.size() > 0) {
                        for (int i = 0; i < editModels.size(); i++) {
                            for (int j = 0; j < atBeanList.size(); j++) {
                                if (editModels.get(i).getInsertContent().equals(atBeanList.get(j).getName())) {
                                    atUserId = atUserId + atBeanList.get(j).getId() + ",";
                                }
                            }
                        }
                    }
                    bundle.putInt("startType", 1);
                    bundle.putString("atUserId", atUserId);
                    ActivityUtils.startActivity(bundle, ReplyAtUserActivity.class);
                }
                break;
            case R.id.iv_emoji:
                LogUtils.e("iv_emoji", "被点击了");
                if (AppUtils.noFastClick2()) {
                    // Opening the panel hides the keyboard and shows the reply state. Closing it
                    // toggles the keyboard on and sets the share state at once; the keyboard
                    // observer then adjusts the bar again.
                    if (mRelaEomjiView.getVisibility() == View.GONE) {//打开表情
                        hintKeyBoard();
                        LogUtils.e("iv_emoji", "打开");
                        mIvEmoji.setVisibility(View.VISIBLE);
                        ivImgPhoto.setVisibility(View.VISIBLE);
                        mTvReply.setVisibility(View.VISIBLE);
                        mIvImg.setVisibility(View.GONE);
                        llShareView.setVisibility(View.GONE);
                        mIvAt.setVisibility(View.VISIBLE);
                        rlRightView.setVisibility(View.GONE);
                        mRelaEomjiView.setVisibility(View.VISIBLE);
                    } else {//关闭表情
                        LogUtils.e("iv_emoji", "关闭");
                        showSoft();

                        mIvImg.setVisibility(View.VISIBLE);
                        mIvEmoji.setVisibility(View.GONE);
                        ivImgPhoto.setVisibility(View.GONE);
                        mTvReply.setVisibility(View.GONE);
                        llShareView.setVisibility(View.VISIBLE);
                        rlRightView.setVisibility(View.GONE);
                        mIvAt.setVisibility(View.GONE);
                        mRelaEomjiView.setVisibility(View.GONE);


                    }
                }
                break;
            case R.id.tv_reply:
                if (AppUtils.noFastClick2()) {
                    // Blank text, as judged by AppUtils.isSpace, shows a toast and returns before
                    // anything is sent. Otherwise mention ids are gathered as for the @ button,
                    // and a user picked twice adds the id twice.
                    String content = mEdReplyContent.getRichContentTxt();
                    if (AppUtils.isSpace(content)) {
                        ToastUtils.showCenterToast("请输入回复内容");
                        return;
                    } else {
                        List<InsertModel> editModels = mEdReplyContent.getRichInsertList();
                        List<String> idList = new ArrayList<>();
                        if (editModels.size() > 0) {
                            for (int i = 0; i < editModels.size(); i++) {
                                for (int j = 0; j < atBeanList.size(); j++) {
                                    if (editModels.get(i).getInsertContent().equals(atBeanList.get(j).getName())) {
                                        idList.add(atBeanList.get(j).getId());
                                    }
                                }
                            }
                        }
                        String atUserIds = "";
                        if (idList.size() > 0) {
                            // Ids are sent as a JSON array, for example ["7","9"], or as an empty
                            // string when no mention remains. The reply goes to the current
                            // replyUserId and parentCommentId.
                            atUserIds = JSON.toJSONString(idList);
                        }
                        LogUtils.e("=============name", JSON.toJSONString(idList));// @用户去除后的id集合
                        atSpeakReplyPresenter.speakCommentPublish(this, speakId, content, gameCommunityId, replyUserId, parentCommentId, atUserIds, "");
                    }

                }
                break;
            default:
                break;
        }
    }

    private void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //输入法处于激活状态时隐藏软键盘
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mRootView.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the lastId left by the previous page; needLastValue is 0 by then, so the
        // result is appended.
        atSpeakReplyPresenter.speakCommentList(speakId, parentCommentId, lastId, needLastValue, 8);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the cursor so the first page replaces the list in loadSpeakListSuccess.
        lastId = "";
        atSpeakReplyPresenter.speakCommentList(speakId, parentCommentId, "", needLastValue, 8);
    }

    /**
     * Loads the emoji grid once from the server. Code 200 fills the adapter when data is present;
     * any other code shows the server's message; network errors are ignored.
     */
    public void getEmoji() {
        RetrofitService.getInstance().create(HttpService.class)
                .emojList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmojListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EmojListBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean != null) {
                                if (bean.getData() != null) {
                                    emojiAdapter.setNewData(bean.getData());
                                }
                            }
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    private void showSoft() {
        // The 100 ms delay lets the preceding focus request take effect first. toggleSoftInput
        // flips the keyboard, so it shows the keyboard only when it is currently hidden.
        new Handler().postDelayed(new Runnable() {//弹出键盘
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEdReplyContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘显示状态
            }
        }, 100);
    }

}
