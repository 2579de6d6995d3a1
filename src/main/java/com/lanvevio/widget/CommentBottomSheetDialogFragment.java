/*
 * Shows a full-height bottom sheet listing the replies under one comment, paged from the server
 * eight at a time, with an input bar for new replies. The CommentEntity passed in is saved in the
 * arguments and read back in onCreate, which also registers for bus events. onViewCreated builds
 * the list and fires the first request; on its first successful page the sort header is added and
 * the adapter is filled. Taps on a row's children go through onItemChildClick to like, delete,
 * open a nested sheet for that row's replies, or pick a reply target. The results of delete and
 * reply go back to a SpeakDetailActivity host with the updated count, and mentions arriving on the
 * "at_user_list" tag are added to the input bar.
 */
package com.lanvevio.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.CommentAdapter;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.CommentEntity;
import com.lanvevio.entity.InsertModel;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.popuwindow.CommentDeletePopWindow;
import com.lanvevio.ui.popuwindow.SpeakDeletePopWindow;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ReplyListener;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Descrip:评论
 */
public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, ReplyListener {

    /**
     * Values of type: ALL_REPLY gets the 全部回复 title and any other value gets 回复详情. Rows tapped for
     * their reply count open a nested sheet with REPLY_DETAIL.
     */
    public static final int REPLY_DETAIL = 0;
    public static final int ALL_REPLY = 1;

    private RelativeLayout mRootView;
    private CommentDeletePopWindow userSpeakPopWindow;
    private CheckDialog checkDialog;
    private EditCommentView editCommentView;
    private RecyclerView rvComment;
    /**
     * Data index of the last tapped row, read later by the delete and like callbacks to remove or
     * refresh that row.
     */
    private int commPosition;
    /**
     * Paging cursor sent with each list request. A blank value means the first page, so the
     * response replaces the list instead of being appended.
     */
    private String lastId;
    private int type = 1;
    private long replyUserIdNew;
    private CommentAdapter commentAdapter;

    private CommentEntity commentEntity;
    private String popReplyContent;
    private SpeakDeletePopWindow speakDeletePopWindow;
    /**
     * Reply total reported to the host activity. It starts at the entity's count and moves by one
     * on each successful reply or delete.
     */
    private int commentCount;
    /**
     * Index of this comment in the host's own list, passed back with every count update.
     */
    private int position;
    /**
     * Sort order for the list request: null until a header tab is tapped, then "0" or "1".
     */
    private String sortType;
    /**
     * Mentions gathered from every at_user_list event, kept for the life of the sheet and attached
     * to commentEntity.
     */
    private final List<AtUserBean> atBeanList = new ArrayList<>();


    /**
     * Sets the fields right away, but onCreate reads them again from the arguments, so a sheet
     * re-created through the empty constructor ends up in the same state.
     */
    public CommentBottomSheetDialogFragment(int type, CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
        this.type = type;
        this.position = commentEntity.getPosition();
        this.commentCount = commentEntity.getCount();
        // kept in the arguments, from which the system re-creates a shown sheet after a rotation
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("commentEntity", commentEntity);
        setArguments(args);
    }

    /** The system's constructor, for a sheet that it re-creates from its arguments. */
    public CommentBottomSheetDialogFragment() {
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Stretches the sheet container to the full window height before it is laid out.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        //当对话框打开时去调用BottomSheetBehavior中的一些方法
        final View view = getView();
        //提前等待视图渲染完毕
        view.post(new Runnable() {
            // Runs after layout so that getMeasuredHeight is no longer 0. The parent is the sheet
            // container inside the dialog's CoordinatorLayout, and its behavior then peeks at the
            // whole content height, so the sheet opens fully rather than part way.
            @Override
            public void run() {
                //获得容器对象
                View parent = (View) view.getParent();
                //获得父辈容器的布局参数
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                //获得Behavior对象
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                //按内容高度展开
                behavior.setPeekHeight(view.getMeasuredHeight());
                parent.setBackgroundColor(Color.WHITE);
            }
        });
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values back from the arguments, so both constructors end in the same state;
        // the empty constructor relies on this alone.
        type = getArguments().getInt("type");
        commentEntity = (CommentEntity) getArguments().getSerializable("commentEntity");
        position = commentEntity.getPosition();
        commentCount = commentEntity.getCount();
        // Lets getUser receive at_user_list events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view.findViewById(R.id.rootView);
        editCommentView = view.findViewById(R.id.editCommentView);
        rvComment = view.findViewById(R.id.rv_comment);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Any type other than ALL_REPLY, such as REPLY_DETAIL, gets the reply-detail title.
        String title = type == ALL_REPLY ? "全部回复" : "回复详情";
        tvTitle.setText(title);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request starts before commentAdapter is assigned below. Its result is delivered
        // through the main thread's queue after this method returns, so the adapter exists by
        // then. Passing true is the only path that adds the header.
        requestList(true);
        // Because the dialog window uses SOFT_INPUT_ADJUST_NOTHING, the input bar moves itself
        // using the keyboard height reported here.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), height -> editCommentView.setView(height));
        commentAdapter = new CommentAdapter(type, commentEntity, getActivity().getSupportFragmentManager());
        rvComment.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(this);
        editCommentView.setReplyListener(this);
        // Reaching the end of the list asks for the next page from the current lastId; false keeps
        // the header from being added again.
        commentAdapter.setOnLoadMoreListener(() -> {
            commentAdapter.setEnableLoadMore(true);
            requestList(false);
        }, rvComment);
        editCommentView.setCommentData(commentEntity);
        editCommentView.hideLikeAndCollect();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closes any keyboard opened by the input bar as the sheet goes away.
        KeyboardUtils.hideSoftInput(mRootView);
    }

    /**
     * Lists the replies under the entity's parentId within its speak, using the current lastId and
     * sortType.
     */
    private void requestList(boolean isFirst) {
        speakCommentList(commentEntity.getSpeakId(), commentEntity.getParentId(), isFirst);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //实例化BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        //点击对话框外部时关闭
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        Window window = bottomSheetDialog.getWindow();
        window.getAttributes();
        // Keeps the window from resizing when the keyboard opens; the keyboard listener in
        // onViewCreated shifts the input bar instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        //进出动画
        window.setWindowAnimations(R.style.discuss_collect_anim);
        return bottomSheetDialog;
    }

    private void speakCommentList(long speakId, String parentId, boolean isFirst) {
        // Requests one page of eight replies after lastId in the chosen sort order on an IO
        // thread, and handles the result on the main thread.
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommentList(speakId, parentId, lastId, 0, 8, "", sortType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListbean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentListbean value) {
                        // Any code other than 200 only shows the server's message.
                        if (value.getCode() == 200) {
                            if (value.getData() != null && value.getData().getList() != null) {
                                int size = value.getData().getList().size();
                                for (CommentListbean.DataBean.ListBean bean : value.getData().getList()) {
                                    // Every row gets the same delete flag. It is set when the
                                    // parent entity allows deletion or when the entity's data user
                                    // id matches the stored userId.
                                    bean.setShowDelete(commentEntity.isShowDelete() || String.valueOf(commentEntity.getDataUserId()).equals(SPUtils.getInstance().getString("userId")));
                                }
                                if (isFirst) {
                                    addHeader();
                                }
                                // A blank cursor marks a first load, or a reload after sorting or
                                // replying, so the rows are replaced. A later page is appended
                                // only when it has rows.
                                if (AppUtils.isSpace(lastId)) {
                                    commentAdapter.setNewData(value.getData().getList());
                                } else {
                                    if (size > 0) {
                                        commentAdapter.addData(value.getData().getList());
                                        commentAdapter.loadMoreComplete();
                                    }
                                }
                                // The next request continues from the last id of this page.
                                lastId = value.getData().getLastId() + "";
                                // A short page marks the end. With eight per page, a second page
                                // of 3 rows shows the 暂无更多回复 footer and stops further loading. A
                                // full page of 8 leaves loading on.
                                if (size < 8) {
                                    initBomView();
                                    commentAdapter.loadMoreEnd(true);
                                }
                            } else {
                                // When the response has no list, a later page just shows the end
                                // footer, while the first page clears the rows and shows the empty
                                // view.
                                if (!AppUtils.isSpace(lastId)) {
                                    initBomView();
                                } else {
                                    commentAdapter.setNewData(null);
                                    initEmpty();
                                }
                            }
                        } else {
                            ToastUtils.showCenterToast(value.getMsg());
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
     * Builds the sort header with two tabs. Each tab resets the cursor, sets sortType to "0" or
     * "1", marks itself and reloads from the first page, which replaces the rows.
     */
    private void addHeader() {
        ReplyHeaderView replyHeaderView = new ReplyHeaderView(getActivity());
        replyHeaderView.setTrueClickListener(v -> {
            sortType = "0";
            lastId = "";
            replyHeaderView.setTrueOrFalse(true);
            requestList(false);
        });
        replyHeaderView.setFalseClickListener(v -> {
            lastId = "";
            sortType = "1";
            replyHeaderView.setTrueOrFalse(false);
            requestList(false);
        });
        commentAdapter.addHeaderView(replyHeaderView);
        // Shows the parent comment and its reply count for this sheet's type.
        replyHeaderView.setType(type, commentEntity.getBean(), commentEntity.getCount());
    }

    /**
     * Runs only once the adapter exists. The view is inflated against the list's parent for its
     * layout params but is not attached there.
     */
    private void initEmpty() {
        if (commentAdapter != null) {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty1, (ViewGroup) rvComment.getParent(), false);
            ImageView iv_empty = emptyView.findViewById(R.id.iv_empty_icon);
            TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
            iv_empty.setImageResource(R.mipmap.icon_sofa);
            tv_empty.setText("抢个沙发评论");
            commentAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Inflated fresh on each call and set as the list footer with the no-more-replies text.
     */
    private void initBomView() {
        View bomView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) rvComment.getParent(), false);
        commentAdapter.setFooterView(bomView);
        TextView tv_empty = bomView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无更多回复");
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Recorded before any early return, so the delete and like callbacks act on this row.
        this.commPosition = position;
        // position indexes the data list and does not count the header.
        CommentListbean.DataBean.ListBean bean = commentAdapter.getData().get(position);
        // Rapid repeat taps are dropped.
        if (!AppUtils.noFastClick2()) {
            return;
        }
        // While the keyboard is up, a tap only closes it and does nothing else.
        if (KeyboardUtils.isSoftInputVisible(Objects.requireNonNull(getActivity()))) {
            KeyboardUtils.hideSoftInput(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.iv_user_icon:
                AppUtils.userHeadDetail(bean.getUserId() + "");
                break;
            case R.id.tv_like_count:
            case R.id.iv_like_icon:
                if (!AccountManageUtil.isLogin(getActivity())) {
                    Navigation.toLogin();
                    return;
                }
                // The change is made before the request. A liked row with 5 likes drops to 4 and
                // becomes unliked; an unliked row with 5 rises to 6 and becomes liked.
                int like = bean.getLikeCount();
                if (bean.isLike()) {
                    bean.setLikeCount(like - 1);
                } else {
                    bean.setLikeCount(like + 1);
                }
                bean.setLike(!bean.isLike());
                // No icon is passed, so on success the row is redrawn through the adapter.
                speakComLike(bean.getCommentId() + "", null);
                break;
            case R.id.fr_menu:
                if (!AccountManageUtil.isLogin(getActivity())) {
                    Navigation.toLogin();
                    return;
                }
                operationComm(bean.getUserId(), bean.getCommentId());
                break;
            case R.id.tv_eva_reply_count:
                // Builds an entity for the tapped comment. Its id becomes the parentId, so the
                // nested sheet lists replies to it, and its reply count, user and mentions come
                // along.
                CommentEntity commentEntity = new CommentEntity();
                commentEntity.setBean(bean);
                commentEntity.setCommunityId(this.commentEntity.getCommunityId());
                commentEntity.setCount(bean.getCommentCount());
                commentEntity.setSpeakId(this.commentEntity.getSpeakId());
                commentEntity.setParentId(bean.getCommentId() + "");
                commentEntity.setUserId(bean.getUserId());
                commentEntity.setDataUserId(bean.getReplyUserId());
                commentEntity.setLike(bean.isLike());
                commentEntity.setPosition(position);
                commentEntity.setAtUserList(bean.getAtUserList());
                // Shown as a second sheet with REPLY_DETAIL on top of this one, which stays open.
                CommentBottomSheetDialogFragment commentFragment = new CommentBottomSheetDialogFragment(REPLY_DETAIL, commentEntity);
                commentFragment.show(getActivity().getSupportFragmentManager(), "speak");
                break;

            case R.id.ll_reply_root_view:
                if (AppUtils.noFastClick2()) {
                    if (!AccountManageUtil.isLogin(getActivity())) {
                        Navigation.toLogin();
                        return;
                    }
                    String content = bean.getContent();
                    if (bean.getAtUserList() != null && bean.getAtUserList().size() > 0) {
                        for (int i = 0; i < bean.getAtUserList().size(); i++) {
                            AtUserBean atUserBean = bean.getAtUserList().get(i);
                            content = content.replace("" + atUserBean.getUserId(), "").replaceAll("[{{]", "").replaceAll("[}}]", "");
                        }
                    }
                    // Stores the quoted text and the id of the user being replied to in fields.
                    popReplyContent = bean.getNickname() + "：" + bean.getTemporaryContent();
                    replyUserIdNew = bean.getUserId();
                }
                break;
        }
    }

    private void operationComm(long userId, long commentId) {
        // The menu appears only if the current user owns the parent entity's data or the entity
        // allows deletion; otherwise the tap does nothing.
        if (SPUtils.getInstance().getString("userId").equals(String.valueOf(commentEntity.getDataUserId())) || commentEntity.isShowDelete()) {
            userSpeakPopWindow = new CommentDeletePopWindow(getActivity(), "删除该条评论", v -> {
                if (v.getId() == R.id.tv_title) {
                    userSpeakPopWindow.dismiss();
                    // The user's own comment is deleted here after a confirm dialog. Someone
                    // else's comment goes to SpeakDeletePopWindow with the comment and author ids.
                    if (String.valueOf(userId).equals(SPUtils.getInstance().getString("userId"))) {
                        checkDialog = new CheckDialog(getActivity(), "是否确认删除？", "删除后无法复原，是否确认删除", "取消", "确认",
                                view -> {
                                    if (view.getId() == R.id.tv_submit) {
                                        speakCommDel(commentId, "1");
                                    }
                                });
                        checkDialog.show();
                    } else {
                        speakDeletePopWindow = new SpeakDeletePopWindow(getContext(), "commentDel", commentId, userId);
                        speakDeletePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                    }
                }
            });
            userSpeakPopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Deletes one comment on the server. On success it removes the row at commPosition and reports
     * the new count to the host.
     */
    private void speakCommDel(long commentId, String type) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommDel(commentId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond value) {
                        if (value.getCode() == 200) {
                            if (checkDialog != null) {
                                checkDialog.dismiss();
                            }
                            ToastUtils.showCenterToast("评论已删除");
                            // commPosition still holds the row tapped before the menu opened.
                            commentAdapter.remove(commPosition);
                            // The count is decremented before it is passed: with commentCount 10
                            // the host receives 9, and the field stays at 9 for later updates.
                            if (getActivity() instanceof SpeakDetailActivity) {
                                ((SpeakDetailActivity) getActivity()).deleteComment(position, --commentCount);
                            }
                        } else {
                            ToastUtils.showCenterToast(value.getMsg());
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
     * Toggles the like for a comment on the server. The caller has already changed the local count
     * and flag.
     */
    private void speakComLike(String commentId, ImageView like) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakComLike(commentId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond value) {
                        if (value.getCode() == 200) {
                            // A passed icon is set from the entity's like flag; the only caller
                            // here passes null.
                            if (like != null) {
                                if (!commentEntity.isLike()) {
                                    like.setImageResource(R.mipmap.icon_like_on);
                                } else {
                                    like.setImageResource(R.mipmap.icon_like_off);
                                }
                            } else {
                                // The +1 skips the header that addHeader places at adapter
                                // position 0, turning the data index into the adapter position.
                                commentAdapter.notifyItemChanged(commPosition + 1);
                            }
                        } else {
                            ToastUtils.showCenterToast(value.getMsg());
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

    @Override
    public void replySuccess() {
        // Called after a reply is posted. It reloads from the first page so the new reply shows,
        // counts it, and tells a SpeakDetailActivity host.
        lastId = "";
        replyUserIdNew = commentEntity.getUserId();
        requestList(false);
        commentCount++;
        if (getActivity() instanceof SpeakDetailActivity) {
            ((SpeakDetailActivity) getActivity()).notifySelect(position, commentCount);
        }
    }

    /**
     * Expects "ids,&@names", with the ids ending in a comma. Example: "12,34,&@Ann@Bob" gives ids
     * "12,34" and names "Ann,Bob". Both lists must have the same count, and names are matched to
     * ids by index. Mentions build up in atBeanList across events.
     */
    @Subscriber(tag = "at_user_list")
    private void getUser(String atUserInfo) {
        // With "12,34,&@Ann@Bob", the split gives "12,34," and "@Ann@Bob", and the substring below
        // drops the trailing comma.
        String[] split = atUserInfo.split("&");
        String atUserId = split[0].substring(0, split[0].length() - 1);
        String atUserName = split[1];
        String[] split1 = atUserId.split(",");
        String[] split2 = atUserName.split("@");
        AtUserBean atBean = null;
        for (int i = 0; i < split1.length; i++) {
            atBean = new AtUserBean();
            atBean.setAtId(split1[i]);
            // Splitting "@Ann@Bob" on @ yields "", "Ann", "Bob", so the name for id i sits at i +
            // 1.
            atBean.setNickname(split2[i + 1]);
            atBeanList.add(atBean);
            // Each mention is also inserted into the input text with its display name, id and
            // color.
            editCommentView.setAtUserText(new InsertModel("@", split2[i + 1], split1[i], "#00B3F1"));
        }
        // The whole gathered list is attached, including mentions from earlier events, and the
        // input bar is refreshed from the entity.
        commentEntity.setAtUserList(atBeanList);
        editCommentView.setCommentData(commentEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
