/*
 * Binds the top-level replies on a post's detail page. Each row shows an avatar, an identity
 * badge, a level icon, the nickname, content with mentions, the like state, time and counts. When
 * a reply has nested comments, the row builds a nested list with SpeakCommentAdapter, whose item
 * clicks open a CommentBottomSheetDialogFragment. That dialog's CommentEntity reads the post data,
 * speak id, delete flag and fragment manager stored by setAllData, so setAllData has to run before
 * such a click. Like, avatar, content, menu and the "view all replies" link are reported through
 * the adapter's child-click listener.
 */
package com.lanvevio.adapter.community;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.SpeakCommentAdapter;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.CommentEntity;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.widget.CommentBottomSheetDialogFragment;
import com.lanvevio.widget.RoundTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommItemReplyAdapter extends BaseQuickAdapter<CommentListbean.DataBean.ListBean, BaseViewHolder> {

    private boolean likeFlag;

    /**
     * Post-level data giving the community id, post author id and like state for each dialog
     * entity; it is null until setAllData runs.
     */
    private CommentInfoBean.DataBean dataBean;

    private long speakId;

    /**
     * Holds the most recently opened reply dialog; each nested click replaces it with a new
     * instance.
     */
    private CommentBottomSheetDialogFragment commentBottomSheetDialogFragment;

    /**
     * Adapter-wide delete flag copied into every dialog entity; it is separate from the per-item
     * flag that drives iv_menu.
     */
    private boolean isShowDelete;

    private FragmentManager supportFragmentManager;

    public CommItemReplyAdapter() {
        super(R.layout.item_comm_item_speak_reply_layout);
    }

    /**
     * Stores the context the nested-reply click handler needs. Call it before nested rows can be
     * tapped, since that handler reads dataBean and supportFragmentManager without checks.
     */
    public void setAllData(long speakId,
                           CommentInfoBean.DataBean dataBean,
                           boolean likeFlag,
                           boolean isShowDelete, FragmentManager supportFragmentManager) {
        this.speakId = speakId;
        this.dataBean = dataBean;
        this.likeFlag = likeFlag;
        this.isShowDelete = isShowDelete;
        this.supportFragmentManager = supportFragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListbean.DataBean.ListBean item) {
        // These ids go to the child-click listener on every bind; the reply-count link is added
        // further down only when it is shown.
        helper.addOnClickListener(R.id.iv_like_icon);
        helper.addOnClickListener(R.id.tv_like_count);
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.fr_menu);

        // Read without a null check, so the bean is expected to supply a list, empty when there
        // are no nested replies.
        List<CommentListbean.DataBean.ListBean.SpeakCommentListBean> speakCommentList = item.getSpeakCommentList();
        RecyclerView recyclerView = helper.getView(R.id.rv_reply);
        if (speakCommentList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager and SpeakCommentAdapter are created on every bind, so nested
            // content never carries over from a recycled row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            SpeakCommentAdapter commentAdapter = new SpeakCommentAdapter();
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.setNewData(speakCommentList);
            //评论的回复点击
            commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The entity mixes the outer reply (the item, its comment id as parent id, its
                    // reply count and its author) with post values from setAllData. Position is
                    // the index tapped inside the nested list, not this row's position.
                    CommentEntity commentEntity = new CommentEntity();
                    commentEntity.setBean(item);
                    commentEntity.setCommunityId(dataBean.getCommunityId());
                    commentEntity.setCount(item.getCommentCount());
                    commentEntity.setSpeakId(speakId);
                    commentEntity.setParentId(String.valueOf(item.getCommentId()));
                    commentEntity.setUserId(item.getUserId());
                    commentEntity.setDataUserId(dataBean.getUserId());
                    commentEntity.setLike(dataBean.isLike());
                    commentEntity.setPosition(position);
                    commentEntity.setShowDelete(isShowDelete);

                    // The dialog is created in mode 1 and shown under the tag "speak" with the
                    // stored fragment manager.
                    commentBottomSheetDialogFragment = new CommentBottomSheetDialogFragment(1, commentEntity);
                    commentBottomSheetDialogFragment.show(supportFragmentManager, "speak");
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);

        }
        // The author-like badge is visible exactly when isAuthorLike is true.
        helper.setVisible(R.id.tv_author_like, item.isAuthorLike());
        ImageView iv_level_icon = helper.getView(R.id.iv_level_icon);
        // Levels 0 and below hide the icon; above 0 the image comes from setLevelImg.
        if (item.getUserLevel() > 0) {
            iv_level_icon.setVisibility(View.VISIBLE);
            setLevelImg(item.getUserLevel(), iv_level_icon);
        } else {
            iv_level_icon.setVisibility(View.GONE);
        }


        Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions()
                .dontAnimate()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_user_icon));

        //身份 1 版主、3 管理员、4 楼主
        int userType = item.getIdentity();
        RoundTextView tv_user_type = helper.getView(R.id.tv_user_type);
        // Identity 2 and values outside 0 to 4 hide the badge; only 4 sets a background colour.
        switch (userType) {
            case 0:
                tv_user_type.setVisibility(View.GONE);
                break;
            case 1:
                tv_user_type.setVisibility(View.VISIBLE);
                tv_user_type.setText("版主");
                break;
            case 2:
            default:
                tv_user_type.setVisibility(View.GONE);
                break;
            case 3:
                tv_user_type.setVisibility(View.VISIBLE);
                tv_user_type.setText("管理员");
                break;
            case 4:
                tv_user_type.setVisibility(View.VISIBLE);
                tv_user_type.setText("楼主");
                tv_user_type.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_e3b55c), SizeUtils.dp2px(2));
                break;
        }

        // The row's own isShowDelete controls the menu icon, not the adapter-level flag from
        // setAllData.
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setVisible(R.id.iv_menu, item.isShowDelete());
        TextView tv_content = helper.getView(R.id.tv_content);
        String content = item.getContent();
        // Plain content is set first so rows without mentions still show text; the mention
        // branches below replace it.
        tv_content.setText(content);

        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            List<Integer> indexList = new ArrayList<>();
            indexList.clear();
            // Character positions of every "{{" marker in the content, found by getIndex.
            indexList.addAll(getIndex(content, "{{"));
            if (indexList.size() > 0) {
                // With markers present, link movement lets clickable spans in the text built by
                // AtInfoUtil receive taps. The mention list is first copied into AtUserBean
                // objects for it.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                List<AtUserBean> atUserList = new ArrayList<>();
                for (int j = 0; j < item.getAtUserList().size(); j++) {
                    AtUserBean atUserBean = new AtUserBean();
                    atUserBean.setAtId(item.getAtUserList().get(j).getAtId());
                    atUserBean.setNickname(item.getAtUserList().get(j).getNickname());
                    atUserBean.setUserId(item.getAtUserList().get(j).getUserId());
                    atUserList.add(atUserBean);
                }
                tv_content.setText(AtInfoUtil.getAtUserInfo(mContext, content, indexList, atUserList));
            } else {
                // Without markers, each mentioned nickname is appended as "@name". For example,
                // content "hi" with users A and B shows "hi@A@B".
                String atName = "";
                for (int j = 0; j < item.getAtUserList().size(); j++) {
                    String name = "@" + item.getAtUserList().get(j).getNickname();
                    atName = atName + name;
                }
                tv_content.setText(item.getContent() + atName);
            }
        }
        // The text actually displayed, with mentions resolved or appended, is written back to the
        // item.
        item.setTemporaryContent(tv_content.getText().toString());
        TextView tv_eva_reply_count = helper.getView(R.id.tv_eva_reply_count);
        // The link appears only for more than three replies; a count of exactly 3 hides it, and
        // its click is registered only when shown.
        if (item.getCommentCount() > 3) {
            tv_eva_reply_count.setVisibility(View.VISIBLE);
            tv_eva_reply_count.setText("查看全部" + AppUtils.dateProcessing(item.getCommentCount()) + "条回复");
            helper.addOnClickListener(R.id.tv_eva_reply_count);
        } else {
            tv_eva_reply_count.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_like_count, AppUtils.dateProcessing(item.getLikeCount()));
        // The creation time is formatted through AppUtils using this adapter's context.
        helper.setText(R.id.tv_time, AppUtils.getInstance(mContext).settingTime(item.getCreateTime()));

        ImageView iv_like_icon = helper.getView(R.id.iv_like_icon);
        if (item.isLike()) {
            iv_like_icon.setImageResource(R.mipmap.icon_like_on);
        } else {
            iv_like_icon.setImageResource(R.mipmap.icon_like_off);
        }

    }

    /**
     * Levels 1 to 10 each map to one icon. Any other value leaves whatever image the view already
     * held.
     */
    private void setLevelImg(int userLevel, ImageView iv_level_icon) {
        switch (userLevel) {
            case 1:
                iv_level_icon.setImageResource(R.mipmap.score_icon_one);
                break;
            case 2:
                iv_level_icon.setImageResource(R.mipmap.score_icon_two);
                break;
            case 3:
                iv_level_icon.setImageResource(R.mipmap.score_icon_three);
                break;
            case 4:
                iv_level_icon.setImageResource(R.mipmap.score_icon_four);
                break;
            case 5:
                iv_level_icon.setImageResource(R.mipmap.score_icon_five);
                break;
            case 6:
                iv_level_icon.setImageResource(R.mipmap.score_icon_six);
                break;
            case 7:
                iv_level_icon.setImageResource(R.mipmap.score_icon_seven);
                break;
            case 8:
                iv_level_icon.setImageResource(R.mipmap.score_icon_eight);
                break;
            case 9:
                iv_level_icon.setImageResource(R.mipmap.score_icon_nine);
                break;
            case 10:
                iv_level_icon.setImageResource(R.mipmap.score_icon_ten);
                break;
        }

    }

    public void setUserId(long userId) {
    }

    /**
     * Returns the start index in the original string of each occurrence of s, scanning left to
     * right by cutting off everything up to the end of each match. indexNum counts the characters
     * cut off so far. Trace for "a{{b{{c" with "{{": the first cut is 3 characters, giving index
     * 1, and the rest is "b{{c"; the next cut brings the total to 6, giving index 4. The result is
     * [1, 4].
     */
    public List<Integer> getIndex(String str, String s) {
        List<Integer> resultList = new ArrayList<>();
        int indexNum = 0;

        while (str.indexOf(s) != -1) {
            indexNum = indexNum + str.substring(0, str.indexOf(s) + s.length()).length();
            resultList.add(indexNum - s.length());
            str = str.substring(str.indexOf(s) + s.length());
        }
        return resultList;
    }
}
