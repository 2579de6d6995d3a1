/*
 * Renders hot keywords as chips. Selected items get a white background and black text; others get
 * a light gray background and gray text. Both branches set both values, so recycled chips don't
 * keep stale styling.
 */
package com.lanvevio.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.HomeKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HotKeyAdapter extends BaseQuickAdapter<HomeKey, BaseViewHolder> {

    public HotKeyAdapter() {
        super(R.layout.item_hot_key);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeKey item) {
        helper.setText(R.id.tv_country_name, item.getName());
        TextView textView = helper.getView(R.id.tv_country_name);
        if (item.isSelect()) {
            helper.itemView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#F0F3F5"));
            textView.setTextColor(Color.parseColor("#7B7E86"));
        }
    }
}
