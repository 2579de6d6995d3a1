/*
 * Shows favorited communities with name, an avatar loaded with a corner value of 8, and a favorite
 * icon. Taps on the icon reach the host through the child click listener.
 */
package com.lanvevio.adapter;

import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FavoritesListAdapter extends BaseQuickAdapter<HotWelfareBean.DataBean.ListBean, BaseViewHolder> {

    public FavoritesListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWelfareBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.iv_favorites)
                .setText(R.id.tv_platform_name, item.getCommunityName());
        // State 0 shows the "on" icon; any other state shows "off". It is set as the background,
        // not the image source.
        helper.setBackgroundRes(R.id.iv_favorites, item.getState() == 0 ? R.mipmap.icon_favorites_on : R.mipmap.icon_favorites_off);
        ImageView ivPlatformIcon = helper.getView(R.id.iv_platform_icon);
        ImageLoadUtils.getInstance().loadImage(8, ivPlatformIcon, item.getCommunityAvatar());
    }
}
