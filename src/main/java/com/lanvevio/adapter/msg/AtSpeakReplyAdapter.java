/*
 * Binds comments and replies to rows of item_at_speak_reply. Each item's reply target is compared
 * with the userId given to setUserId. A comment aimed at that user, or at no one (replyUserId 0),
 * is shown as a direct comment with mention links. A reply to someone else gets a grey "回复
 * @nickname:" prefix, and removeIdInMarkup flattens its mention markup to plain text. Each row
 * also shows the avatar, nickname, like count, like icon and time. Clicks on the like icon, state
 * icon, row and avatar go to the child click listener.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtSpeakReplyAdapter extends BaseQuickAdapter<CommentListbean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Must be set through setUserId before any row is bound. convert calls equals on it, so a null
     * value throws as soon as a row binds.
     */
    private String userId;
    private final Context context;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AtSpeakReplyAdapter(Context context) {
        super(R.layout.item_at_speak_reply);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListbean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.iv_like_icon);
        helper.addOnClickListener(R.id.iv_state);
        helper.addOnClickListener(R.id.rl_item_view);
        helper.addOnClickListener(R.id.iv_user_icon);
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_user_icon));
        //用户名
        helper.setText(R.id.tv_name, item.getNickname());

        String resourcesContent = item.getContent();
        //评论内容转换
        TextView textView = helper.getView(R.id.tv_content);
        String tvText = resourcesContent;
        // The numeric reply target is compared as a string, so userId "42" matches a replyUserId
        // of 42.
        boolean flag = (userId.equals(item.getReplyUserId() + ""));
        if (flag || 0 == item.getReplyUserId()) {
            //直接评论
            textView.setText("" + tvText);
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                List<Integer> index = new ArrayList<>();
                index.clear();
                index.addAll(AtInfoUtil.getIndex(tvText, "{{"));
                // Links are built only when getIndex finds "{{" markers. Mentions without markers
                // are shown by appending "@nickname" for each user to the content.
                if (index.size() > 0) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> atUserList = new ArrayList<>();
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        AtUserBean userBean = new AtUserBean();
                        userBean.setAtId(item.getAtUserList().get(i).getAtId());
                        userBean.setNickname(item.getAtUserList().get(i).getNickname());
                        userBean.setUserId(item.getAtUserList().get(i).getUserId());
                        atUserList.add(userBean);
                    }
                    textView.setText(AtInfoUtil.getAtUserInfo(context, tvText, index, atUserList));
                } else {
                    String userName = "";
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        userName = userName + "@" + item.getAtUserList().get(i).getNickname();
                    }
                    textView.setText(item.getContent() + userName);
                }
            }
        } else {
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    // Inside a reply, mention markup is flattened to plain text. The userIds inside
                    // the markup are removed and every brace character is stripped, so no links are made.
                    tvText = removeIdInMarkup(tvText, item.getAtUserList().get(i).getUserId() + "");
                }
                // With userId 42, "hi {{42}}" becomes "hi {{}}" after removeIdInMarkup, then "hi "
                // once every brace is stripped.
                tvText = tvText.replaceAll("[{{]", "").replaceAll("[}}]", "");
            }
            //回复信息文字为灰色
            textView.setText(new SpanUtils().append("回复 @" + item.getReplyNickname() + ":")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .append("" + tvText)
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333))
                    .create());
        }
        //点赞数
        helper.setText(R.id.tv_like_count, "" + item.getLikeCount());
        //时间
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        ImageView imageView = helper.getView(R.id.iv_like_icon);
        if (item.isLike()) {
            imageView.setImageResource(R.mipmap.icon_like_on);
        } else {
            imageView.setImageResource(R.mipmap.icon_like_off);
        }
    }

    /**
     * Finds each shortest "{{...}}" run and deletes every occurrence of id inside it, leaving text
     * outside the markup untouched. Matching is by plain substring, so id "4" also turns "{{42}}"
     * into "{{2}}". quoteReplacement keeps any '$' or '\' in the group literal.
     */
    private static String removeIdInMarkup(String text, String id) {
        Matcher m = Pattern.compile("\\{\\{.*?\\}\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replace(id, "")));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
