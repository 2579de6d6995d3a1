/*
 * Binds each community history entry to the same item_search_focus row as the search results,
 * showing its name, avatar and a checkbox image driven by the item's check flag. The row root and
 * the checkbox area are child-click targets, so selection handling lies with the host's listener.
 * The adapter keeps only the context used for Glide.
 */
package com.lanvevio.adapter.my;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.widget.MLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SerachHistoryAdapter extends BaseQuickAdapter<HistoryCommBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public SerachHistoryAdapter(Context context) {
        super(R.layout.item_search_focus);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCommBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);
        helper.setText(R.id.tv_content, item.getName());
        // The avatar view is cast to MLImageView here, while the search adapter casts the same id
        // in the same layout to RoundImageView.
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((MLImageView) helper.getView(R.id.iv_game_icon));

        // The image is set on both paths, so a recycled row shows the current item's state and not
        // the last one bound.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);

        }
    }
}
