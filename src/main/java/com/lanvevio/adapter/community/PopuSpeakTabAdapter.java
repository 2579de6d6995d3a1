/*
 * Renders tabs as text labels. The label's colour and background follow the item's check flag, so
 * a checked tab uses color_00B3F1 with the true shape and the rest use color_B2B2B2 with the false
 * shape. Taps on the label arrive as item-child clicks.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.community.CommDetailTyepListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PopuSpeakTabAdapter extends BaseQuickAdapter<CommDetailTyepListBean.DataBean.ListBean, BaseViewHolder> {


    private final Context context;

    public PopuSpeakTabAdapter(Context context) {
        super(R.layout.item_popu_speak_tab_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommDetailTyepListBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_tab_name);
        TextView textView = helper.getView(R.id.tv_tab_name);
        textView.setText(item.getName());
        // Each branch sets colour and background together, so a recycled label never mixes the
        // selected colour with the unselected background.
        if (item.isCheckFlag()) {
            textView.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
            textView.setBackgroundResource(R.drawable.shape_popu_tab_item_true);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_B2B2B2));
            textView.setBackgroundResource(R.drawable.shape_popu_tab_item_false);
        }
    }
}
