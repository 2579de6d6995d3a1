/*
 * Binds mention notifications to rows of item_msg_at_list. For each item, convert loads the user
 * avatar and shows the nickname with "..." appended. It then renders two texts: tv_tips from the
 * quoted message item and tv_content from the reply. Each text either gets mention links from
 * AtInfoUtil or is shown as plain text. The row also shows the community name, the formatted time,
 * an unread dot and a type label chosen from objectType. Clicks on the reply button, the row root
 * and the avatar go to the adapter's child click listener.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AtListAdapter extends BaseQuickAdapter<AtListBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    public AtListAdapter(Context context) {
        super(R.layout.item_msg_at_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AtListBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_reply);
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.iv_user_icon);
        //用户头像
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_user_icon));
        //用户名
        helper.setText(R.id.tv_name, item.getNickname() + "...");

        //评论内容转换
        TextView tv_tips = helper.getView(R.id.tv_tips);
        if (item.getMessageItem() != null) {
            String resourcesContent = item.getMessageItem().getContent();
            String resourcesTitle = item.getMessageItem().getTitle();
            // The title has priority: a non-blank title is shown alone and the content is ignored.
            // Content is used only when the title is blank. If both are blank, or there is no
            // message item at all, tv_tips is hidden.
            if (AppUtils.isSpace(resourcesContent) && AppUtils.isSpace(resourcesTitle)) {
                tv_tips.setVisibility(View.GONE);
            } else if (!AppUtils.isSpace(resourcesTitle)) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(resourcesTitle);
            } else {
                tv_tips.setVisibility(View.VISIBLE);
                String tvText = resourcesContent;
                // When enableResources is 1 the content gets "[图片]" before it, and the marker
                // search runs on that prefixed text.
                if (1 == item.getMessageItem().getEnableResources()) {
                    tvText = "[图片]" + resourcesContent;
                }
                tv_tips.setText(tvText);
                // If the message item has no mentioned users, the text set just above stays as it
                // is.
                if (item.getMessageItem().getAtUserList() != null && item.getMessageItem().getAtUserList().size() > 0) {
                    List<Integer> index = new ArrayList<>();
                    index.clear();
                    index.addAll(AtInfoUtil.getIndex(tvText, "{{"));
                    if (index.size() > 0) {
                        // LinkMovementMethod lets the clickable spans from getAtUserInfo respond
                        // to touches.
                        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                        List<AtUserBean> atUserList = new ArrayList<>();
                        for (int i = 0; i < item.getMessageItem().getAtUserList().size(); i++) {
                            AtUserBean userBean = new AtUserBean();
                            userBean.setAtId(item.getMessageItem().getAtUserList().get(i).getAtId());
                            userBean.setNickname(item.getMessageItem().getAtUserList().get(i).getNickname());
                            userBean.setUserId(item.getMessageItem().getAtUserList().get(i).getUserId());
                            atUserList.add(userBean);
                        }
                        tv_tips.setText(AtInfoUtil.getAtUserInfo(context, tvText, index, atUserList));
                    } else {
                        if (item.getMessageItem().getAtUserList() != null && item.getMessageItem().getAtUserList().size() > 0) {
                            for (int i = 0; i < item.getMessageItem().getAtUserList().size(); i++) {
                                // With mentions but no "{{" markers, each mentioned userId that
                                // touches a brace is removed from the text. Then every '{' and '}'
                                // character anywhere in it is stripped, since the bracket
                                // expressions are character classes.
                                String atIdRegex = Pattern.quote(item.getMessageItem().getAtUserList().get(i).getUserId() + "");
                                // For userId 42, both "a{42}b" and "a42}}b" become "ab", while a
                                // bare "a42b" is left as it is, because each alternative needs at
                                // least one brace touching the id. Pattern.quote keeps the id
                                // literal in the regex.
                                tvText = tvText.replaceAll("\\{+" + atIdRegex + "\\}*|\\{*" + atIdRegex + "\\}+", "");
                            }
                            tvText = tvText.replaceAll("[{{]", "").replaceAll("[}}]", "");
                        }
                        tv_tips.setText(tvText);
                    }
                }
            }
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        //圈子名称
        helper.setText(R.id.tv_game_name, item.getGameCommunityName());
        //时间
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));

        TextView textView = helper.getView(R.id.tv_content);
        // The reply text gets the same prefix and link handling as tv_tips. When there are
        // mentions but no markers, the nicknames are appended instead of braces being stripped.
        String tvText = item.getReplyContent();
        if (1 == item.getEnableResources()) {
            tvText = "[图片]" + item.getReplyContent();
        }
        // String concatenation means a null reply appears as "null" rather than throwing.
        textView.setText("" + tvText);
        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            List<Integer> index = new ArrayList<>();
            index.clear();
            index.addAll(AtInfoUtil.getIndex(tvText, "{{"));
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
                // For example, reply "ok" with mentioned nicknames A and B is shown as "ok@A@B".
                String userName = "";
                for (int i = 0; i < item.getAtUserList().size(); i++) {
                    userName = userName + "@" + item.getAtUserList().get(i).getNickname();
                }
                textView.setText(tvText + userName);
            }
        }
        //未读标记
        helper.setVisible(R.id.iv_read_img, item.getReadStatus() == 0 ? true : false);
        //判断动态或者是测评
        TextView txt_status = helper.getView(R.id.tv_status);
        // objectType 1 or 3 gets the "动态" label in blue, and 2 or 4 gets the "测评" label in orange.
        // Any other value leaves the label as the recycled row had it.
        if (item.getObjectType() == 1 || item.getObjectType() == 3) {
            txt_status.setText("动态");
            txt_status.setBackgroundResource(R.drawable.shape_at_list_speak_bg1);
            txt_status.setTextColor(Color.parseColor("#0099FF"));
        } else if (item.getObjectType() == 2 || item.getObjectType() == 4) {
            txt_status.setText("测评");
            txt_status.setBackgroundResource(R.drawable.shape_eva_btn_bg1);
            txt_status.setTextColor(Color.parseColor("#FF6200"));
        }
    }
}
