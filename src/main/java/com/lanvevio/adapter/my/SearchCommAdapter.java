/*
 * Binds each community search result to an item_search_focus row, showing its name, its avatar
 * loaded with Glide, and a checkbox image that reflects the item's check flag. Taps on the row
 * root and on the checkbox area are registered as child clicks for the host to handle. The adapter
 * itself never changes the flag.
 */
package com.lanvevio.adapter.my;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.my.SearchCommBean;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchCommAdapter extends BaseQuickAdapter<SearchCommBean.DataBean, BaseViewHolder> {

    private final Context context;

    public SearchCommAdapter(Context context) {
        super(R.layout.item_search_focus);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCommBean.DataBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);
        helper.setText(R.id.tv_content, item.getName());
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((RoundImageView) helper.getView(R.id.iv_game_icon));

        // Both branches set the image, so a reused row never keeps the checkmark from the item it
        // showed before.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);

        }
    }
}
