/*
 * Binds each official contact entry to an item_official_view row, loading its image with Glide
 * into iv_wechat and setting its content text. The adapter registers no click targets. The stored
 * context serves only the image load.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.SystemGroupBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OfficialDialogAdapter extends BaseQuickAdapter<SystemGroupBean.DataBean, BaseViewHolder> {


    private final Context context;

    public OfficialDialogAdapter(Context context) {
        super(R.layout.item_official_view);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SystemGroupBean.DataBean item) {
        // The shared placeholder and error image keeps the slot filled while loading and when the
        // image is missing or fails.
        Glide.with(context).load(item.getImage()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_wechat));
        helper.setText(R.id.tv_wechat, item.getContent());

    }
}
