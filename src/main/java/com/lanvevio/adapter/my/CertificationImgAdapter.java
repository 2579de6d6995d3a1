/*
 * Shows a list of picked certification images, loading each bean's URL into a rounded image view
 * with one shared placeholder for loading and errors, and exposing a delete icon on each row.
 */
package com.lanvevio.adapter.my;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.community.ReleseImgBean;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CertificationImgAdapter extends BaseQuickAdapter<ReleseImgBean, BaseViewHolder> {

    private final Context context;

    public CertificationImgAdapter(Context context) {
        super(R.layout.item_certifi_img_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleseImgBean item) {
        // The delete icon is forwarded to the adapter's child-click listener, so the host can
        // react to the delete tap together with the row position.
        helper.addOnClickListener(R.id.iv_delete_img);
        Glide.with(context).load(item.getUrl())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty)).into((RoundImageView)helper.getView(R.id.iv_head_img));
    }
}
