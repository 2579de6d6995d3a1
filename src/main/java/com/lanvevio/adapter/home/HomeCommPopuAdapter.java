/*
 * Shows GameTypeListBean entries as tabs in a popup list, each with a name and an icon. The tab
 * container and its name text are both registered as child clicks, so a tap on either reaches the
 * listener with a different view id.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.community.GameTypeListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *社区列表popupwindow
 */
public class HomeCommPopuAdapter extends BaseQuickAdapter<GameTypeListBean.ListBean, BaseViewHolder> {
    /**
     * Passed to Glide.with on every bind.
     */
    private final Context context;

    public HomeCommPopuAdapter(Context context) {
        super(R.layout.item_comm_popu_layout);
        this.context=context;
    }



    @Override
    protected void convert(BaseViewHolder helper, GameTypeListBean.ListBean item) {
        helper.addOnClickListener(R.id.rl_tab_view);
        helper.addOnClickListener(R.id.tv_tab_name);

        helper.setText(R.id.tv_tab_name,item.getName());

        // The shared image fills the icon while loading and on failure, so a recycled tab never
        // keeps an old icon.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_tab_icon));

    }
}
