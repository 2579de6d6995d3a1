/*
 * Shows HistoryCommBean community entries as rows holding an avatar and a name in
 * item_choose_shequ_layout. It registers no child-click targets, so the row needs no per-view
 * handling.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HistoryCommBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 点击更多选择社区
 *
 */
public class ChooseShequAdapter extends BaseQuickAdapter<HistoryCommBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Passed to Glide.with on every bind.
     */
    private final Context context;

    public ChooseShequAdapter(Context context) {
        super(R.layout.item_choose_shequ_layout);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCommBean.DataBean.ListBean item) {
        // The shared image appears while loading and also when the load fails.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_comm_icon));

        // The name is set on every bind, which replaces any text left on a recycled row.
        helper.setText(R.id.tv_name,item.getName());

    }
}
