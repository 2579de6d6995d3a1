/*
 * Renders application conditions as rows of "label≥value unit", with an icon chosen by row
 * position. A checked or delete mark and the text colour follow the item's status.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.community.ApplyManageListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ApplyManAdapter extends BaseQuickAdapter<ApplyManageListBean.DataBean.ListBean, BaseViewHolder> {


    private final Context context;
    /**
     * Icons are picked by row index, not by label, so the first four rows get these in this order
     * whatever their content.
     */
    private final int[] image = {
            R.mipmap.tianshu, R.mipmap.huoyuetianshu, R.mipmap.dongtaishuliang, R.mipmap.pinglunshuliang,
    };

    public ApplyManAdapter(Context context) {
        super(R.layout.item_apply_dialog);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyManageListBean.DataBean.ListBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_check = helper.getView(R.id.iv_check);

        helper.setImageResource(R.id.iv_ava, image[helper.getLayoutPosition()]);

        // Parts are joined directly: label "A", value 7 and unit "d" give "A≥7d".
        tv_content.setText(item.getLabel() + "≥" + item.getValue() + item.getUnit());

        // Status 1 shows the checked mark in dark text; any other value shows the delete icon in
        // grey.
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
