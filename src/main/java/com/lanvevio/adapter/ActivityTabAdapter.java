/*
 * Renders selectable tab chips from activity type items, showing each item's domain and switching
 * between a highlighted and a muted style by the item's select flag. Both colors are resolved once
 * in the constructor from the given context, so binding only swaps precomputed values.
 */
package com.lanvevio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.ActivityTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivityTabAdapter extends BaseQuickAdapter<ActivityTypeBean.DataBean.ListBean, BaseViewHolder> {

    private final int gray;
    private final int black;

    public ActivityTabAdapter(Context context, int layoutResId) {
        super(layoutResId);
        gray = context.getResources().getColor(R.color.cl_848484);
        black = context.getResources().getColor(R.color.cl_141414);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityTypeBean.DataBean.ListBean item) {
        TextView textView = helper.getView(R.id.tv_tab_name);
        textView.setText(item.getDomain());

        // Both branches set text color and background, so a recycled chip never keeps the previous
        // item's style.
        if (item.isSelect()) {
            textView.setTextColor(black);
            textView.setBackgroundResource(R.drawable.bg_shape_fede5b_8);
        }else {
            textView.setBackgroundResource(R.drawable.bg_shape_e5e5e5_8);
            textView.setTextColor(gray);
        }
    }
}
