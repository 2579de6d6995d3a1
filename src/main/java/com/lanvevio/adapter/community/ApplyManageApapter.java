/*
 * Same row binding as the other condition adapter, for ManageApplyBean items. Each row reads
 * "label≥value unit", with an icon taken from its position and a status-driven mark and colour.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.community.ManageApplyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ApplyManageApapter extends BaseQuickAdapter<ManageApplyBean.DataBean.ListBean, BaseViewHolder> {


    private final Context context;
    /**
     * Row position indexes this array directly, so the icon depends on where the row sits, not on
     * its label.
     */
    private final int[] image = {
            R.mipmap.tianshu, R.mipmap.huoyuetianshu, R.mipmap.dongtaishuliang, R.mipmap.pinglunshuliang,
    };

    public ApplyManageApapter(Context context) {
        super(R.layout.item_apply_dialog);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManageApplyBean.DataBean.ListBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_check = helper.getView(R.id.iv_check);

        helper.setImageResource(R.id.iv_ava, image[helper.getLayoutPosition()]);

        // For example, label "A", value 3 and unit "x" give "A≥3x", with no spaces added.
        tv_content.setText(item.getLabel() + "≥" + item.getValue() + item.getUnit());

        // Only status 1 counts as met. Every other status gets the delete icon and grey text.
        if (item.getStatus() == 1) {
            iv_check.setImageResource(R.mipmap.checkbox_xinmei_checked);
            tv_content.setTextColor(context.getResources().getColor(R.color.color_333333));
            tv_content.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            iv_check.setImageResource(R.mipmap.icon_delete);
            tv_content.setTextColor(context.getResources().getColor(R.color.color_B2B2B2));
            tv_content.setTextColor(context.getResources().getColor(R.color.color_B2B2B2));
        }
    }
}
