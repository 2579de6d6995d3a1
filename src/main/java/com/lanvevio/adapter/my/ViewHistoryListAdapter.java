/*
 * Binds each viewing-history entry to an item_my_view_history row. It renders the content text,
 * with a linked form when the item has mentioned users, then fills in the name, a type badge for
 * dynamic or review posts, two Glide images and the creation time. Mention handling goes through
 * AtInfoUtil: its getIndex result for the "{{" marker decides whether AtInfoUtil.getAtUserInfo
 * builds the linked text. When getIndex finds nothing, the braces and mentioned ids are stripped
 * from the plain text instead. The row root is the only child-click target.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.ViewHisListBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ViewHistoryListAdapter extends BaseQuickAdapter<ViewHisListBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public ViewHistoryListAdapter(Context context) {
        super(R.layout.item_my_view_history);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewHisListBean.DataBean.ListBean item) {


        TextView contentTv = helper.getView(R.id.tv_content);
        String content = item.getContent();
        // Blank or whitespace-only content hides the text view entirely, and no mention processing
        // runs.
        if (AppUtils.isSpace(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            // This plain text stays as the final result when the item has no mention list. The
            // branches below replace it when mentions exist.
            contentTv.setText(content);
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                List<Integer> userIds = new ArrayList<>();
                userIds.clear();
                // The list is filled with whatever getIndex returns for the "{{" marker in the
                // content. An empty result sends the row to the brace-stripping path instead of
                // building links.
                userIds.addAll(AtInfoUtil.getIndex(content, "{{"));
                if (userIds.size() > 0) {
                    // LinkMovementMethod lets clickable spans in the built text respond to taps;
                    // without it, links would render but do nothing.
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());//设置接收可点击事件的 TextView
                    List<AtUserBean> atUserInfoList = new ArrayList<>();
                    // Copies atId, nickname and userId of each mention into the AtUserBean form
                    // that getAtUserInfo takes, keeping the list order.
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        AtUserBean atUserBean = new AtUserBean();
                        atUserBean.setAtId(item.getAtUserList().get(i).getAtId());
                        atUserBean.setNickname(item.getAtUserList().get(i).getNickname());
                        atUserBean.setUserId(item.getAtUserList().get(i).getUserId());
                        atUserInfoList.add(atUserBean);
                    }
                    contentTv.setText(AtInfoUtil.getAtUserInfo(context, content, userIds, atUserInfoList));
                } else {
                    if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                        for (int i = 0; i < item.getAtUserList().size(); i++) {
                            // With no markers found, each mentioned user id that touches a brace is
                            // stripped, then every single brace character, since "[{{]" matches one
                            // '{'. For user 123, "hi{123}" becomes "hi"; other digits stay.
                            String atIdRegex = Pattern.quote("" + item.getAtUserList().get(i).getUserId());
                            content = content.replaceAll("\\{+" + atIdRegex + "\\}*|\\{*" + atIdRegex + "\\}+", "");
                        }
                        content = content.replaceAll("[{{]", "").replaceAll("[}}]", "");

                    }
                    // This shows the content after ids and braces have been removed, so no raw
                    // markers remain in the row.
                    contentTv.setText(content);
                }
            }
        }

        helper.addOnClickListener(R.id.rl_root_view);
        // A blank name hides tv_game_name; otherwise it is shown with the name. Both branches set
        // visibility, so reused rows are reset.
        if (!AppUtils.isSpace(item.getName())) {
            helper.setVisible(R.id.tv_game_name, true);
            helper.setText(R.id.tv_game_name, item.getName());
        } else {
            helper.setVisible(R.id.tv_game_name, false);

        }
        TextView statusIv = helper.getView(R.id.tv_status);
        // Type 1 gets a blue "动态" badge and type 2 an orange "测评" badge. Other types leave the
        // badge from the holder's previous item.
        if (item.getType() == 1) {
            statusIv.setText("动态");
            statusIv.setTextColor(Color.parseColor("#0099FF"));
            statusIv.setBackgroundResource(R.drawable.shape_at_list_speak_bg);
        } else if (item.getType() == 2) {
            statusIv.setText("测评");
            statusIv.setBackgroundResource(R.drawable.shape_eva_btn_bg);
            statusIv.setTextColor(Color.parseColor("#FF6200"));
        }
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_name_icon));
        Glide.with(context).load(item.getCommunityAvatar()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_icon));
        TextView timeTv = helper.getView(R.id.tv_time);
        // The time view is hidden before its text is set, so the formatted time is stored but not
        // visible in this row.
        timeTv.setVisibility(View.GONE);
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));

    }
}
