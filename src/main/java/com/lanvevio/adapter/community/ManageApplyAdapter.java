/*
 * Binds membership applications for review: avatar, nickname, follow days and activity counts,
 * plus a state area. An application still pending shows refuse and approve buttons. An application
 * already decided shows a status text instead. Taps on the two buttons and the avatar go to the
 * adapter's child-click listener, where the decision is handled.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.community.ManagerSubApplyListBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageApplyAdapter extends BaseQuickAdapter<ManagerSubApplyListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Provides the Glide request scope and the status text colours.
     */
    private final Context context;

    public ManageApplyAdapter(Context context) {
        super(R.layout.item_manage_apply);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerSubApplyListBean.DataBean.ListBean item) {
        // Registered on each bind so recycled rows still report refuse, approve and avatar taps
        // along with their position.
        helper.addOnClickListener(R.id.tv_refused);
        helper.addOnClickListener(R.id.tv_through);
        helper.addOnClickListener(R.id.iv_user_icon);
        // The separator view is hidden for the first row only, since getLayoutPosition counts from
        // 0.
        helper.setVisible(R.id.view, helper.getLayoutPosition() != 0);

        // No fade animation is used, and the same drawable serves as placeholder and error image
        // for the avatar.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_user_icon));

        helper.setText(R.id.tv_name, item.getNickname());

        TextView statusText = helper.getView(R.id.tv_status_txt);
        // auditFlag 1 means approved and 2 means refused. Both hide the buttons and show coloured
        // text, color_00B3F1 or color_FF6C5D. Any other value is treated as pending.
        if (1 == item.getAuditFlag() || 2 == item.getAuditFlag()) {   //1-已通过；2-已拒绝；
            helper.setVisible(R.id.tv_refused, false);
            helper.setVisible(R.id.tv_through, false);
            helper.setVisible(R.id.tv_status_txt, true);
            if (1 == item.getAuditFlag()) {
                statusText.setText("已通过");
                statusText.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
            } else if (2 == item.getAuditFlag()) {
                statusText.setText("已拒绝");
                statusText.setTextColor(context.getResources().getColor(R.color.color_FF6C5D));
            }
        } else {    //未审核
            // All three views are set in every branch, so a recycled row never keeps the buttons
            // or the status of an earlier applicant.
            helper.setVisible(R.id.tv_refused, true);
            helper.setVisible(R.id.tv_through, true);
            helper.setVisible(R.id.tv_status_txt, false);
        }

        // Each count goes through AppUtils.dateProcessing before the label and unit are added, for
        // example "已关注: " + result + "天".
        helper.setText(R.id.tv_data, "已关注: " + AppUtils.dateProcessing(item.getAttentionDayCount()) + "天");
        helper.setText(R.id.tv_speak, "动态: " + AppUtils.dateProcessing(item.getSpeakCount()) + "条");
        helper.setText(R.id.tv_eva, "评论: " + AppUtils.dateProcessing(item.getCommentCount()) + "条");
    }
}
