/*
 * Binds comment rows for articles and posts: avatar, nickname, role badge, author-like tag, body
 * text, like count and state, and time, optionally with a nested list of replies. The type passed
 * at construction decides whether nested replies and the "view all" link can appear. Tapping a
 * nested reply builds a new CommentEntity from the row item plus the community and speak ids of
 * the constructor's entity, then opens a bottom sheet through the given fragment manager. The body
 * is built either with mention spans from AtInfoUtil or as a reply header, and the resulting plain
 * text is written back onto the item.
 */
package com.lanvevio.adapter;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.CommentEntity;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.CommentBottomSheetDialogFragment;
import com.lanvevio.widget.RoundTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 文章，帖子comment的adapter
 */
public class CommentAdapter extends BaseQuickAdapter<CommentListbean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Zero hides the nested reply list and the reply count link for every row; any other value
     * shows them when the item has replies.
     */
    private final int type;
    /**
     * Only its community id and speak id are read; they are copied into each entity built when a
     * nested reply is tapped.
     */
    private final CommentEntity mCommentEntity;
    private final FragmentManager supportFragmentManager;
    /**
     * Holds the sheet opened by the latest nested reply tap; each tap creates and shows a new one,
     * replacing this reference.
     */
    private CommentBottomSheetDialogFragment commentBottomSheetDialogFragment;

    public CommentAdapter(int type, CommentEntity commentEntity, FragmentManager supportFragmentManager) {
        super(R.layout.item_comm_item_speak_reply_layout);
        this.type = type;
        mCommentEntity = commentEntity;
        this.supportFragmentManager = supportFragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListbean.DataBean.ListBean item) {
        setCommentItemData(helper, item);
    }

    /**
     * Registers child click ids so the host's item child click listener receives taps on the row,
     * menu, avatar, like icon and like count, plus the reply count link when it is shown.
     */
    private void setCommentItemData(BaseViewHolder helper, CommentListbean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.ll_reply_root_view);
        helper.addOnClickListener(R.id.fr_menu);
        helper.addOnClickListener(R.id.iv_user_icon);
        RecyclerView recyclerView = helper.getView(R.id.rv_reply);
        TextView tvEvaAllReply = helper.getView(R.id.tv_eva_reply_count);
        // Both views are hidden explicitly here, so a recycled row bound earlier with replies does
        // not show stale ones.
        if (type == 0) {
            tvEvaAllReply.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // A new layout manager and SpeakCommentAdapter are created on every bind, so nested
            // lists never carry over between recycled rows.
            if (item.getCommentCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(manager);
                SpeakCommentAdapter speakCommentAdapter = new SpeakCommentAdapter();
                recyclerView.setAdapter(speakCommentAdapter);
                speakCommentAdapter.setNewData(item.getSpeakCommentList());
                // The listener captures this row's item; the position passed is the index inside
                // the nested reply list, not the outer list.
                speakCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.setBean(item);
                        commentEntity.setCommunityId(mCommentEntity.getCommunityId());
                        commentEntity.setCount(item.getCommentCount());
                        commentEntity.setSpeakId(mCommentEntity.getSpeakId());
                        // The top-level comment id becomes the parent id, as a string, for the
                        // reply opened from the sheet.
                        commentEntity.setParentId(String.valueOf(item.getCommentId()));
                        commentEntity.setUserId(item.getUserId());
                        commentEntity.setDataUserId(item.getReplyUserId());
                        commentEntity.setLike(item.isLike());
                        commentEntity.setPosition(position);
                        commentEntity.setShowDelete(item.isShowDelete());
                        commentBottomSheetDialogFragment = new CommentBottomSheetDialogFragment(0, commentEntity);
                        commentBottomSheetDialogFragment.show(supportFragmentManager, "speak");
                    }
                });
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            // The link appears only above three replies, and its click is registered only then.
            // For example, a count of 12 shows "查看全部" + dateProcessing(12) + "条回复", while a count
            // of 3 hides it.
            if (item.getCommentCount() > 3) {
                tvEvaAllReply.setVisibility(View.VISIBLE);
                tvEvaAllReply.setText("查看全部" + AppUtils.dateProcessing(item.getCommentCount()) + "条回复");
                helper.addOnClickListener(R.id.tv_eva_reply_count);
            } else {
                tvEvaAllReply.setVisibility(View.GONE);
            }
        }

        //head icon
        ImageLoadUtils.getInstance().loadImage(helper.getView(R.id.iv_user_icon), item.getAvatar(), R.mipmap.icon_empty_people);

        helper.setText(R.id.tv_name, item.getNickname());
        // 1	版主
        // 3	管理员
        // 4	楼主
        int identity = item.getIdentity();
        TextView tvUserType = helper.getView(R.id.tv_user_type);
        // Identity 0 or any value other than 1, 3 or 4 hides the badge; each shown badge gets its
        // own label and background.
        switch (identity) {
            case 0:
                tvUserType.setVisibility(View.GONE);
                break;
            case 1:
                tvUserType.setVisibility(View.VISIBLE);
                tvUserType.setText("版主");
                tvUserType.setBackgroundResource(R.drawable.shape_identity_banzhu_bg);
                break;
            case 3:
                tvUserType.setVisibility(View.VISIBLE);
                tvUserType.setText("管理员");
                tvUserType.setBackgroundResource(R.drawable.shape_identity_manage_bg);
                break;
            case 4:
                tvUserType.setVisibility(View.VISIBLE);
                tvUserType.setText("楼主");
                tvUserType.setBackgroundResource(R.drawable.shape_comm_manage);
                break;
            default:
                tvUserType.setVisibility(View.GONE);
                break;
        }


        RoundTextView tvAuthorLike = helper.getView(R.id.tv_author_like);
        // The corner radius is 4dp converted to pixels for the current screen.
        tvAuthorLike.setBackgroundColor(Color.parseColor("#EDEDED"), SizeUtils.dp2px(4));
        helper.setVisible(R.id.tv_author_like, item.isAuthorLike());

        // The menu button shows only when the item allows deletion.
        helper.setVisible(R.id.fr_menu, item.isShowDelete());
        TextView tv_content = helper.getView(R.id.tv_content);
        String content = item.getContent();
        // When the reply user id is 0 or equals the author's own id, the comment is shown as plain
        // content with mentions. Otherwise it gets a "回复 @nickname:" header.
        if (item.getUserId() == item.getReplyUserId() || 0 == item.getReplyUserId()) {
            // Plain content is set first, so it stays as-is when the item has no mention list.
            tv_content.setText("" + item.getContent());
            String articleStr = "";
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                List<Integer> atIndexList = new ArrayList<>();
                atIndexList.clear();
                // Mention markers are found by their "{{" positions. When any exist, they are
                // turned into clickable spans, which is why LinkMovementMethod is set.
                atIndexList.addAll(AtInfoUtil.getIndex(content, "{{"));
                if (atIndexList.size() > 0) {
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> atUser = new ArrayList<>();
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        AtUserBean addBean = new AtUserBean();
                        addBean.setAtId(item.getAtUserList().get(i).getAtId());
                        addBean.setNickname(item.getAtUserList().get(i).getNickname());
                        addBean.setUserId(item.getAtUserList().get(i).getUserId());
                        atUser.add(addBean);
                    }
                    tv_content.setText(AtInfoUtil.getAtUserInfo(mContext, content, atIndexList, atUser));
                } else {
                    // Without markers, nicknames are appended after the content. For example, "hi"
                    // with mentions A and B becomes "hi@A@B".
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        articleStr += ("@" + item.getAtUserList().get(i).getNickname());
                    }
                    tv_content.setText(item.getContent() + articleStr);
                }

            }
        } else {
            // In the reply case, mentions are never rendered as spans; their markers are stripped
            // from the text instead.
            String article = item.getContent();
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    // Each mentioned user's "{{id}}" marker and every remaining brace are stripped.
                    // For example, "hi {{42}}" with userId 42 becomes "hi ".
                    String atId = item.getAtUserList().get(i).getUserId() + "";

                    // 去掉at用户的userId
                    String replace = article.replace("{{" + atId + "}}", "");
                    // 去掉{{ }}标记
                    String replace1 = replace.replaceAll("[{{]", "");
                    article = replace1.replaceAll("[}}]", "");
                }
                // SpanUtils colors the last appended segment, so the header is gray (888888) and
                // the stripped body dark (333333).
                tv_content.setText(new SpanUtils().append("回复 @" + item.getReplyNickname() + ":").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).append(article).setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333)).create());
            } else {
                // With no mention list, the raw content follows the same gray header.
                tv_content.setText(new SpanUtils().append("回复 @" + item.getReplyNickname() + ":").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).append(article).setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333)).create());
            }
        }
        // The shown text is stored as a plain string, dropping spans but keeping any reply header
        // or appended nicknames, so later readers of the item get exactly what was displayed.
        item.setTemporaryContent(tv_content.getText().toString());
        helper.setText(R.id.tv_like_count, AppUtils.dateProcessing(item.getLikeCount()));
        helper.setText(R.id.tv_time, AppUtils.getInstance(mContext).settingTime(item.getCreateTime()));
        //点赞相关
        ImageView ivLikeIcon = helper.getView(R.id.iv_like_icon);
        // Both branches set the icon, so recycled rows reflect only this item's like state.
        if (item.isLike()) {
            ivLikeIcon.setImageResource(R.mipmap.icon_like_on);
        } else {
            ivLikeIcon.setImageResource(R.mipmap.icon_like_off);
        }
        helper.addOnClickListener(R.id.iv_like_icon).addOnClickListener(R.id.tv_like_count);
    }

}
