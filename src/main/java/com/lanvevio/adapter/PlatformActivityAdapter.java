/*
 * Displays one image per activity item, loaded from the item's hd url into iv_activity. No text or
 * clicks are bound.
 */
package com.lanvevio.adapter;

import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlatformActivityAdapter extends BaseQuickAdapter<HotWelfareBean.DataBean.ListBean, BaseViewHolder> {

    public PlatformActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWelfareBean.DataBean.ListBean item) {
        ImageView ivActivity = helper.getView(R.id.iv_activity);
        ImageLoadUtils.getInstance().loadImage(ivActivity, item.getHdUrl());
    }
}
