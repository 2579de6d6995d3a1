/*
 * Binds each HotWelfareBean list entry to an item_platform_experience row with the community name,
 * avatar and favourite icon. The start button and favourite icon report taps as child clicks, so
 * the hosting screen tells them apart by view id.
 */
package com.lanvevio.adapter.game;

import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 平台体验账号
 */
public class PlatformExperienceAdapter extends BaseQuickAdapter<HotWelfareBean.DataBean.ListBean, BaseViewHolder> {





    public PlatformExperienceAdapter() {
        super(R.layout.item_platform_experience);


    }





    @Override
    protected void convert(BaseViewHolder helper, HotWelfareBean.DataBean.ListBean item) {
        // tv_des gets the same fixed text on every row but is visible only when hdType equals 1.
        helper.addOnClickListener(R.id.tv_start)
                .addOnClickListener(R.id.iv_favorites)
                .setText(R.id.tv_platform_name,item.getCommunityName())
                .setVisible(R.id.tv_des,item.getHdType()==1)
                .setText(R.id.tv_des,"热门推荐")
                ;
        // The favourite icon is set on every bind, so a recycled row never keeps the previous
        // item's liked state.
        helper.setBackgroundRes(R.id.iv_favorites,item.isLike() ? R.mipmap.icon_favorites_on : R.mipmap.icon_favorites_off);

        ImageView viewById = helper.getView(R.id.iv_platform_icon);
        ImageLoadUtils.getInstance().loadImage(8,viewById,item.getCommunityAvatar());
    }



}
