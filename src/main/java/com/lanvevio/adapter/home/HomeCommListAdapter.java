/*
 * Fills home community rows from ComHomeListBean entries with the name, a post count formatted by
 * AppUtils.dateProcessing, and an avatar loaded through Glide. The community container and the
 * avatar both report taps as child clicks, so the hosting screen branches on the view id.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeCommListAdapter extends BaseQuickAdapter<ComHomeListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Passed to Glide.with for each avatar request.
     */
    private final Context context;

    public HomeCommListAdapter(Context context) {
        super(R.layout.item_home_comm_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComHomeListBean.DataBean.ListBean item) {

        helper.addOnClickListener(R.id.rl_community_view);
        helper.addOnClickListener(R.id.iv_comm_icon);
        helper.setText(R.id.tv_comm_name, item.getName());
        // speakCount goes through AppUtils.dateProcessing before display, with no suffix added.
        helper.setText(R.id.tv_speak_count, AppUtils.dateProcessing(item.getSpeakCount()));
        // The shared image appears while loading and also if the avatar fails.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_comm_icon));

    }
}
