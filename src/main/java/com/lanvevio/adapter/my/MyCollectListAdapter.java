/*
 * Binds the user's collected posts and reviews. Each row shows author, content with @-mentions,
 * game name, a type tag and avatar; rows whose source is deleted are greyed and the avatar goes
 * through BlackWhiteTransformation. Mention handling has two paths: when the text contains "{{"
 * markers, AtInfoUtil builds the displayed text from the marker positions and the copied mention
 * beans; otherwise user ids and braces are stripped from the plain text. Delete, avatar and root
 * taps are forwarded to the host's child-click listener.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.CollectListBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.widget.BlackWhiteTransformation;
import com.lanvevio.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public class MyCollectListAdapter extends BaseQuickAdapter<CollectListBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public MyCollectListAdapter(Context context) {
        super(R.layout.item_my_collect_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectListBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.rl_root_view);//itemView
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getUserName());

        TextView tvContent = helper.getView(R.id.tv_content);
        // The content view's original text colours are saved once in a tag keyed by its own id, so
        // a recycled view that was greyed for a deleted item can be restored in the non-deleted
        // branch.
        if (tvContent.getTag(R.id.tv_content) == null) {
            tvContent.setTag(R.id.tv_content, tvContent.getTextColors());
        }
        String content = item.getContent();
        // Content that AppUtils.isSpace accepts hides the view; mentions are only processed for
        // visible text with a non-empty mention list.
        if (AppUtils.isSpace(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            //处理AT
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                List<Integer> leftStr = new ArrayList<>();
                leftStr.clear();
                // getIndex supplies the positions of the "{{" markers; an empty result means the
                // text carries no markers and the fallback path runs.
                leftStr.addAll(AtInfoUtil.getIndex(content,"{{"));
                if (leftStr.size() > 0) {
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> atUserBeans = new ArrayList<>();
                    // Mention entries are copied field by field into AtUserBean, the type
                    // AtInfoUtil takes.
                    for (int j = 0; j < item.getAtUserList().size(); j++) {
                        AtUserBean atUserBean = new AtUserBean();
                        atUserBean.setAtId(item.getAtUserList().get(j).getAtId());
                        atUserBean.setNickname(item.getAtUserList().get(j).getNickname());
                        atUserBean.setUserId(item.getAtUserList().get(j).getUserId());
                        atUserBeans.add(atUserBean);
                    }
                    // The LinkMovementMethod set above is what lets spans in this result respond
                    // to taps.
                    tvContent.setText(AtInfoUtil.getAtUserInfo(context, content, leftStr, atUserBeans));
                } else {
                    if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                        for (int i = 0; i < item.getAtUserList().size(); i++) {
                            // Without markers, each user id that touches a brace is removed from the
                            // text. The character classes then delete every single brace. For
                            // example, "hi {{12}} 120" with user id 12 becomes "hi  120".
                            String atIdRegex = Pattern.quote("" + item.getAtUserList().get(i).getUserId());
                            content = content.replaceAll("\\{+" + atIdRegex + "\\}*|\\{*" + atIdRegex + "\\}+", "");
                        }
                        content = content.replaceAll("[{{]","").replaceAll("[}}]","");
                    }
                    tvContent.setText(content);
                }
            }
        }


        TextView tvGameName = helper.getView(R.id.tv_game_name);
        tvGameName.setText(item.getName());
        TextView tvStatus = helper.getView(R.id.tv_status);
        CircleImageView ivUserIcon = helper.getView(R.id.iv_user_icon);

        if (item.getDelStatus() == 0) {
            //未删除
            helper.setVisible(R.id.tv_states,false);
            // Restores the colours cached above, undoing the grey applied when this view last
            // showed a deleted item.
            tvContent.setTextColor((ColorStateList) tvContent.getTag(R.id.tv_content));
            tvName.setTextColor(context.getResources().getColor(R.color.color_888888));
            tvGameName.setBackgroundResource(R.drawable.shape_my_collect_bg);
            Glide.with(context).load(item.getAvatar())
                    .apply(new RequestOptions().dontAnimate()
                    .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                    .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(ivUserIcon);
            // Type 1 is tagged as a post and 2 as a review, each with its own background; other
            // types leave the tag text unchanged.
            if (item.getType() == 1) {
                tvStatus.setText("动态");
                tvStatus.setTextColor(Color.parseColor("#0099FF"));
                tvStatus.setBackgroundResource(R.drawable.shape_at_list_speak_bg);
            } else if (item.getType() == 2) {
                tvStatus.setText("测评");
                tvStatus.setTextColor(Color.parseColor("#0099FF"));
                tvStatus.setBackgroundResource(R.drawable.shape_eva_btn_bg);
            }
        } else {
            //已删除
            helper.setVisible(R.id.tv_states,true);
            tvContent.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
            tvName.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
            tvGameName.setBackgroundResource(R.drawable.shape_collect_game_false);
            // Deleted items load the same avatar but through BlackWhiteTransformation, with the
            // same placeholder and error image.
            Glide.with(context).load(item.getAvatar())
                    .apply(new RequestOptions().dontAnimate()
                            .transforms(new BlackWhiteTransformation())
                            .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                            .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(ivUserIcon);

            if (item.getType() == 1) {
                tvStatus.setText("动态");
            } else if (item.getType() == 2) {
                tvStatus.setText("测评");
            }
            // The tag keeps its label but always gets the deleted background, whatever the type.
            tvStatus.setBackgroundResource(R.drawable.shape_collect_tag_false);
        }




    }
}
