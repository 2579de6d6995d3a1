/*
 * Shows the images picked for a post as rounded thumbnails loaded from each item's URL. Each
 * thumbnail has a delete icon whose taps are reported as item-child clicks.
 */
package com.lanvevio.adapter.community;

import com.lanvevio.R;
import com.lanvevio.entity.community.ReleseImgBean;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReleaseCommAdapter extends BaseQuickAdapter<ReleseImgBean, BaseViewHolder> {


    public ReleaseCommAdapter() {
        super(R.layout.item_popu_release_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleseImgBean item) {
        helper.addOnClickListener(R.id.iv_delete_img);
        // mContext is the base adapter's own context, so the constructor takes none. The same
        // image serves as the loading placeholder and the failure image.
        Glide.with(mContext)
                .load(item.getUrl())
                .apply(new RequestOptions().dontAnimate().placeholder
                        (R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((RoundImageView) helper.getView(R.id.iv_head_img));
    }
}
