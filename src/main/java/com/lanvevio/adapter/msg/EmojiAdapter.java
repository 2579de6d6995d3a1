/*
 * Binds emoji entries to item_emoji rows, showing each entry's image value as text in tv_emoji and
 * making that view clickable through the adapter's child click listener.
 */
package com.lanvevio.adapter.msg;

import com.lanvevio.R;
import com.lanvevio.entity.community.EmojListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EmojiAdapter extends BaseQuickAdapter<EmojListBean.ListBean, BaseViewHolder> {

    public EmojiAdapter() {
        super(R.layout.item_emoji);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojListBean.ListBean item) {
        helper.setText(R.id.tv_emoji, item.getImage()).addOnClickListener(R.id.tv_emoji);
    }
}
