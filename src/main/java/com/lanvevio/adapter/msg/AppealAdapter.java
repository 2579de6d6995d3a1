/*
 * Binds appeal entries to rows of item_apply_list. Each row gets the formatted creation time and a
 * name line that depends on the item type. It also gets a tips line holding either the applicant's
 * name or the content, with mention links from AtInfoUtil. A status area shows a reply button for
 * pending items and a coloured label for handled ones. The constructor's context is used for
 * Glide, resources and the AppUtils instance.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.message.AppealBean;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AppealAdapter extends BaseQuickAdapter<AppealBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    public AppealAdapter(Context context) {
        super(R.layout.item_apply_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppealBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime())); //时间
        TextView tv_game_name = helper.getView(R.id.tv_game_name);
        // Type 2 shows the game name and loads its avatar into iv_comm_icon. Every other type
        // shows the community name and hides the icon.
        if (2 == item.getType()) {
            tv_game_name.setText(item.getGameName()); //游戏
            helper.setVisible(R.id.iv_comm_icon, true);
            Glide.with(context)
                    .load(item.getGameAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                    .into((ImageView) helper.getView(R.id.iv_comm_icon));
        } else {
            tv_game_name.setText(item.getCommunityName());
            helper.setVisible(R.id.iv_comm_icon, false);
        }


        TextView tv_tips = helper.getView(R.id.tv_tips);
        // Types 5 and 6 show the applicant's user name after a fixed label instead of the content.
        if (5 == item.getType() || 6 == item.getType()) {
            tv_tips.setText("解封申请用户：" + item.getUserName());
        } else {
            String tvText = item.getContent();
            // When enableResources is 1 the content gets a "[图片]" prefix, and the mention handling
            // below runs on the prefixed text.
            if (1 == item.getEnableResources()) {
                tvText = "[图片]" + item.getContent();
            }
            tv_tips.setText(tvText);
            // Mention links are built only when the item has mentioned users and getIndex returns
            // a non-empty list for the "{{" marker. Otherwise the plain text set above stays. Each
            // at-user entry is copied into a new AtUserBean because getAtUserInfo takes that type.
            // LinkMovementMethod lets clickable spans in the text respond to touches.
            if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
                List<Integer> index = new ArrayList<>();
                index.clear();
                index.addAll(AtInfoUtil.getIndex(tvText, "{{"));
                if (index.size() > 0) {
                    tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> atUserList = new ArrayList<>();
                    for (int i = 0; i < item.getAtUserList().size(); i++) {
                        AtUserBean userBean = new AtUserBean();
                        userBean.setAtId(item.getAtUserList().get(i).getAtId());
                        userBean.setNickname(item.getAtUserList().get(i).getNickname());
                        userBean.setUserId(item.getAtUserList().get(i).getUserId());
                        atUserList.add(userBean);
                    }
                    tv_tips.setText(AtInfoUtil.getAtUserInfo(context, tvText, index, atUserList));
                }
            }
        }

        int status = item.getStatus();
        TextView txt_status = helper.getView(R.id.tv_status);
        // Only status 0 shows the reply button and registers its click. Statuses 1 and 2 share one
        // label, and 3 has its own text and colour. Any other status leaves both views as the
        // recycled row had them.
        if (status == 0) {
            helper.addOnClickListener(R.id.tv_reply);
            helper.setVisible(R.id.tv_reply, true);
            txt_status.setVisibility(View.GONE);
        } else if (1 == status || 2 == status) {
            helper.setVisible(R.id.tv_reply, false);
            txt_status.setVisibility(View.VISIBLE);
            txt_status.setText("已处理");
            txt_status.setTextColor(context.getResources().getColor(R.color.color_FFC45D));
        } else if (3 == status) {
            helper.setVisible(R.id.tv_reply, false);
            txt_status.setVisibility(View.VISIBLE);
            txt_status.setText("已提交后台处理");
            txt_status.setTextColor(context.getResources().getColor(R.color.color_FF6C5D));
        }
    }
}
